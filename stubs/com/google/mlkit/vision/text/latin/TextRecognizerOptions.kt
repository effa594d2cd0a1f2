/* Stand-in for ML Kit's Latin-script recogniser options: tesseract's English model reads them. */
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
  companion object {
    @JvmField
    val DEFAULT_OPTIONS = TextRecognizerOptions()
  }
}
