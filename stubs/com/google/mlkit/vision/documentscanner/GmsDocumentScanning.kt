/*
 * Stand-in for ML Kit's document scanner, a Play services screen that is not rebuilt here: its start
 * intent asks for a scan, and the scanner's result intent carries the page images' URIs.
 */
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

private const val ACTION_SCAN = "com.google.mlkit.vision.documentscanner.SCAN"

class GmsDocumentScannerOptions private constructor() {
  /** The scanner screen's settings; the screen itself is not rebuilt, so they are not kept. */
  class Builder {
    fun setGalleryImportAllowed(allowed: Boolean) = this

    fun setPageLimit(limit: Int) = this

    fun setResultFormats(format: Int, vararg more: Int) = this

    fun setScannerMode(mode: Int) = this

    fun build() = GmsDocumentScannerOptions()
  }

  companion object {
    const val RESULT_FORMAT_JPEG = 101
    const val SCANNER_MODE_FULL = 1
  }
}

object GmsDocumentScanning {
  /**
   * The options are ignored here, while ML Kit's client follows them for page limit, formats,
   * gallery import and mode.
   */
  fun getClient(options: GmsDocumentScannerOptions) = GmsDocumentScanner()
}

class GmsDocumentScanner internal constructor() {
  fun getStartScanIntent(activity: Activity): Task<IntentSender> = Tasks.forResult(
    PendingIntent.getActivity(activity, 0, Intent(ACTION_SCAN), PendingIntent.FLAG_IMMUTABLE).intentSender,
  )
}

class GmsDocumentScanningResult private constructor(val pages: List<Page>) {
  class Page(val imageUri: Uri)

  companion object {
    /** The result intent's extra: the scanned pages' image URIs, in order. */
    const val EXTRA_PAGES = "pages"

    fun fromActivityResultIntent(data: Intent?) =
      data?.getParcelableArrayListExtra(EXTRA_PAGES, Uri::class.java)?.let { uris -> GmsDocumentScanningResult(uris.map(::Page)) }
  }
}
