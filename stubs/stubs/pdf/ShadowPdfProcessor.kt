/*
 * Robolectric shadow standing in for Android's PDF engine behind PdfRenderer (pdfium, native code
 * that Robolectric can't run): it opens the document with Apache PDFBox, gives the page count and the
 * page sizes in points, and draws a page into the bitmap through the renderer's matrix.
 */
package stubs.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.awt.Color
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
class ShadowPdfProcessor {
  private var document: PDDocument? = null

  @Implementation
  protected fun __constructor__() {}

  @Implementation
  protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
    ensurePdfDestroyed()
    // The load params, which carry the password, are ignored here, whereas pdfium opens the
    // document with them.
    document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
  }

  @Implementation
  protected fun getNumPages() = document!!.numberOfPages

  @Implementation
  protected fun getPageWidth(index: Int) = document!!.getPage(index).cropBox.width.toInt()

  @Implementation
  protected fun getPageHeight(index: Int) = document!!.getPage(index).cropBox.height.toInt()

  @Implementation
  protected fun retainPage(index: Int) {}

  @Implementation
  protected fun releasePage(index: Int) {}

  @Implementation
  protected fun ensurePdfDestroyed() {
    document?.close()
    document = null
  }

  /** Draws the page over the bitmap's pixels, as pdfium does; without a matrix the page fills the bitmap. */
  @Implementation
  protected fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forms: Boolean) {
    // The clip, the render params and the forms flag are ignored here, whereas pdfium limits
    // drawing to the clip and follows the render mode and the form setting.
    val w = bitmap.width
    val h = bitmap.height
    val matrix = transform ?: Matrix().apply { setScale(w.toFloat() / getPageWidth(index), h.toFloat() / getPageHeight(index)) }
    val v = FloatArray(9).also { matrix.getValues(it) }
    val page = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
    page.createGraphics().apply {
      background = Color(0, true) // PDFBox clears the page to this before drawing on it
      transform(AffineTransform(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y], v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]))
      PDFRenderer(document).renderPageToGraphics(index, this)
      dispose()
    }
    val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
    val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, w, h, pixels, 0, w) }
    image.createGraphics().apply {
      drawImage(page, 0, 0, null)
      dispose()
    }
    image.getRGB(0, 0, w, h, pixels, 0, w)
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
  }
}
