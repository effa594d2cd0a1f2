/*
 * Builds PDFs with PDFBox, and PNGs by rendering those PDFs, then checks the reader module. PDF
 * text must give each fragment's text, page and a box inside the page, and reading stops after
 * thirty pages. Recognition and scanning must return lines and pages in order. rasterSize must
 * scale page sizes and refuse unusable ones. The TemporaryFolder rule gives each test fresh files
 * and deletes them afterwards.
 */
package app.raltalin.reader

import android.net.Uri
import app.raltalin.answerScanner
import app.raltalin.call
import app.raltalin.host
import app.raltalin.notepad.MainActivity
import app.raltalin.settle
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
  @get:Rule
  val folder = TemporaryFolder()

  /** A letter-size document, each page with its lines in large type. */
  private fun document(vararg pages: List<String>) = PDDocument().apply {
    for (lines in pages) {
      val page = PDPage(PDRectangle.LETTER).also { addPage(it) }
      PDPageContentStream(this, page).use { text ->
        text.beginText()
        text.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 28f)
        // A letter page is 612 by 792 points, so text starts an inch from the left and near the
        // top, and each further line sits 60 points lower.
        text.newLineAtOffset(72f, 680f)
        lines.forEach { text.showText(it); text.newLineAtOffset(0f, -60f) }
        text.endText()
      }
    }
  }

  /**
   * newFile fails if the name already exists in the folder, so each test can call pdf only once.
   */
  private fun pdf(vararg pages: List<String>) = folder.newFile("doc.pdf").also { file -> document(*pages).use { it.save(file) } }

  private fun png(name: String, vararg lines: String) = folder.newFile(name).also { file ->
    document(lines.toList()).use { ImageIO.write(PDFRenderer(it).renderImageWithDPI(0, 100f), "png", file) }
  }

  @Suppress("UNCHECKED_CAST")
  private fun fragments(result: Any?) = (result as Map<String, Any?>)["fragments"] as List<Map<String, Any?>>

  /**
   * The module takes the file's Uri as a string and returns a map.
   */
  private fun read(name: String, file: File) = call("RaltalinReader", name, Uri.fromFile(file).toString()).value as Map<*, *>

  @Test
  fun pdfTextReadsEveryPageWithBoxesAsFractions() {
    val result = read("pdfText", pdf(listOf("Shopping list"), listOf("Call the plumber")))
    assertEquals(2, result["pages"])
    // pages counts every page in the file, and read counts the pages actually read.
    assertEquals(2, result["read"])
    assertEquals(listOf("Shopping list" to 0, "Call the plumber" to 1), fragments(result).map { it["text"] to it["page"] })
    for (box in fragments(result)) {
      // Boxes are fractions of the page size, so every coordinate lies between 0 and 1.
      assertTrue(listOf("x", "y", "w", "h").all { (box[it] as Double) in 0.0..1.0 })
    }
  }

  @Test
  fun pdfTextReadsAtMostThirtyPages() {
    // 31 blank pages: all of them are counted, but only 30 are read.
    val result = read("pdfText", pdf(*Array(31) { emptyList() }))
    assertEquals(31, result["pages"])
    assertEquals(30, result["read"])
  }

  @Test
  fun recognizeTextReadsBothLinesTopFirst() {
    val lines = fragments(read("recognizeText", png("note.png", "Meeting notes", "Budget approved")))
    // Sorted by y because the return order is not asserted; the smaller y is the upper line.
    assertEquals(listOf("Meeting notes", "Budget approved"), lines.sortedBy { it["y"] as Double }.map { it["text"] })
  }

  @Test
  fun scanReadsEveryScannedPageAndCancelGivesNull() {
    // No MainActivity exists yet in this test, so the scan rejects with NoView.
    assertEquals("NoView", call("RaltalinReader", "scanDocument").code)

    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val scan = call("RaltalinReader", "scanDocument")
    // The call is made first so that the scanner request is waiting on the activity when the
    // answer arrives.
    answerScanner(activity, listOf(Uri.fromFile(png("1.png", "Next steps")), Uri.fromFile(png("2.png", "Send the invoice"))))
    // Reading the returned pages finishes only after this settle.
    settle()
    assertEquals(listOf("Next steps" to 0, "Send the invoice" to 1), fragments(scan.value).map { it["text"] to it["page"] })

    val cancelled = call("RaltalinReader", "scanDocument")
    answerScanner(activity, null)
    settle()
    // A cancel settles the call with null rather than rejecting it.
    assertTrue(cancelled.isSettled)
    assertNull(cancelled.value)
  }

  @Test
  fun rasterSizeScalesPagesAndRefusesUnusableSizes() {
    // 612 by 792 points becomes 1224 by 1584 pixels, twice each side.
    assertEquals(1224 to 1584, rasterSize(612.0, 792.0))
    // NaN, zero and negative sizes are refused, and so is a width of 14,401 points.
    for ((w, h) in listOf(Double.NaN to 792.0, 0.0 to 792.0, 612.0 to -1.0, 14_401.0 to 792.0)) {
      assertNull(rasterSize(w, h))
    }
  }
}
