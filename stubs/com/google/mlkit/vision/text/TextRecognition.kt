/*
 * Stand-in for ML Kit's text recogniser, which runs on Play services: it hands the image to Debian's
 * tesseract and builds the blocks, lines and boxes from its TSV output.
 */
package com.google.mlkit.vision.text

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.io.IOException
import javax.imageio.ImageIO

object TextRecognition {
  fun getClient(options: TextRecognizerOptions) = TextRecognizer()
}

class Text(val textBlocks: List<TextBlock>) {
  /**
   * Unlike ML Kit's TextBlock, a block here carries only its lines, with no text, box or corner
   * points.
   */
  class TextBlock(val lines: List<Line>)

  /** A line's words joined by spaces, with its box in image pixels. */
  class Line(val text: String, val boundingBox: Rect?)
}

class TextRecognizer internal constructor() {
  /** The task fails when tesseract can't read the image. */
  fun process(image: InputImage): Task<Text> =
    try {
      // Tesseract runs on the calling thread, so the task has already succeeded or failed on
      // return, while ML Kit's recogniser finishes later, off the caller's thread.
      Tasks.forResult(read(image))
    } catch (error: Exception) {
      Tasks.forException(error)
    }

  private fun read(image: InputImage): Text {
    val file = File.createTempFile("ocr", ".png")
    try {
      ImageIO.write(image.image, "png", file)
      val process = ProcessBuilder("tesseract", file.path, "stdout", "tsv")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
      val rows = process.inputStream.bufferedReader().readLines()
      if (process.waitFor() != 0) throw IOException("tesseract could not read the image")
      return parse(rows)
    } finally {
      file.delete()
    }
  }

  /** Columns: level, page, block, paragraph, line, word, left, top, width, height, confidence, text. */
  private fun parse(rows: List<String>): Text {
    val boxes = linkedMapOf<List<String>, Rect>()
    val words = mutableMapOf<List<String>, MutableList<String>>()
    for (row in rows.drop(1)) {
      val cells = row.split('\t')
      if (cells.size < 12) continue
      val line = cells.subList(2, 5)
      val (left, top, width, height) = cells.subList(6, 10).map { it.toInt() }
      when (cells[0]) {
        "4" -> boxes[line] = Rect(left, top, left + width, top + height)
        "5" -> if (cells[11].isNotBlank()) words.getOrPut(line) { mutableListOf() } += cells[11].trim()
      }
    }
    val lines = boxes.mapNotNull { (key, box) -> words[key]?.let { key[0] to Text.Line(it.joinToString(" "), box) } }
    return Text(lines.groupBy({ it.first }, { it.second }).values.map { Text.TextBlock(it) })
  }
}
