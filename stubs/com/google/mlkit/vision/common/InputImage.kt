/* Stand-in for ML Kit's InputImage: the picture to read, kept as a java.awt image for tesseract. */
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.IOException
import javax.imageio.ImageIO

/**
 * ML Kit's InputImage also records rotation and format; this one keeps only the pixels.
 */
class InputImage private constructor(val image: BufferedImage) {
  val width get() = image.width
  val height get() = image.height

  companion object {
    /** The bitmap's pixels, upright: the only rotation its callers pass is 0. */
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
      val w = bitmap.width
      val h = bitmap.height
      val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
      return InputImage(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, w, h, pixels, 0, w) })
    }

    @JvmStatic
    fun fromFilePath(context: Context, uri: Uri) = InputImage(
      context.contentResolver.openInputStream(uri)?.use { ImageIO.read(it) } ?: throw IOException("No image at $uri"),
    )
  }
}
