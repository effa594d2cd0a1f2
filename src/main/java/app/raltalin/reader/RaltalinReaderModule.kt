package app.raltalin.reader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.net.Uri

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

import kotlin.math.floor
import kotlin.math.sqrt

// Cap a rendered page's edge so a very large page can't allocate huge bitmaps.
private const val RASTER_MAX_EDGE = 4096.0

private const val RASTER_MAX_PIXELS = 16_000_000.0

// Ceiling on a page's point dimensions, checked before any math that
// multiplies them.
private const val RASTER_MAX_POINTS = 14_400.0

private const val RASTER_MIN_SCALE = 0.1

private const val RASTER_SCALE = 2.0

// Returns the bitmap size for a rendered page, or null if the page has a
// non-finite / non-positive dimension, exceeds RASTER_MAX_POINTS in its
// point dimensions, would need a scale below RASTER_MIN_SCALE, or still
// exceeds either edge cap or the pixel budget after scaling.
internal fun rasterSize(widthPts: Double, heightPts: Double): Pair<Int, Int>? {
  if (
    !widthPts.isFinite() ||
      !heightPts.isFinite() ||
      widthPts <= 0 ||
      heightPts <= 0 ||
      widthPts > RASTER_MAX_POINTS ||
      heightPts > RASTER_MAX_POINTS
  ) {
    return null
  }
  // The tightest limit wins. A 612 x 792 page gets min(2.0, 4096/792 ≈ 5.17, sqrt(16e6/484704) ≈
  // 5.75) = 2.0, giving 1224 x 1584.
  var scale = minOf(
    RASTER_SCALE,
    RASTER_MAX_EDGE / maxOf(widthPts, heightPts),
    sqrt(RASTER_MAX_PIXELS / (widthPts * heightPts)),
  )
  // With the points cap, scale is at least about 0.278, so this rejects only if the limits change.
  if (scale < RASTER_MIN_SCALE) return null
  val w = floor(widthPts * scale).coerceAtLeast(1.0)
  val h = floor(heightPts * scale).coerceAtLeast(1.0)
  // Rechecked after flooring and the one-pixel minimum.
  if (w > RASTER_MAX_EDGE || h > RASTER_MAX_EDGE || w * h > RASTER_MAX_PIXELS) return null
  return Pair(w.toInt(), h.toInt())
}

/**
 * On-device OCR with ML Kit's text recogniser.
 *
 * Three paths are offered, each capped at [MAX_PAGES] pages:
 *  • [pdfText]       — a PDF, rendered page by page
 *  • [recognizeText] — one image
 *  • [scanDocument]  — ML Kit's own document scanner, then every page it returns is read
 *
 * Each returns fragments: a line of text with its box as fractions of the page,
 * so an overlay lines up however the page is scaled.
 */
class RaltalinReaderModule : Module() {

  /**
   * Created on first use and shared by every call.
   */
  private val recognizer by lazy {
    TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
  }

  /** The promise of the scan in progress, settled when its activity result arrives. */
  private var scanPromise: Promise? = null

  /**
   * Evaluated on each access, so it throws NoContext whenever the React context is gone.
   */
  private val context: Context
    get() = appContext.reactContext ?: throw CodedException("NoContext", "The app isn’t ready.", null)

  override fun definition() = ModuleDefinition {
    Name("RaltalinReader")

    /**
     * Text from a PDF. Each page is rasterised with the platform renderer and
     * read with the same recogniser the scanner uses.
     *
     * At most [MAX_PAGES] pages are read; the page count comes back with the
     * number read so the UI can tell when a document was cut short.
     */
    AsyncFunction("pdfText") Coroutine { uri: String ->
      // openFileDescriptor may return null, which is reported as Unreadable.
      val descriptor = context.contentResolver.openFileDescriptor(Uri.parse(uri), "r")
        ?: throw CodedException("Unreadable", "This PDF couldn’t be opened.", null)
      val fragments = mutableListOf<Map<String, Any>>()
      var pages = 0
      var read = 0
      descriptor.use { pfd ->
        PdfRenderer(pfd).use { renderer ->
          pages = renderer.pageCount
          val limit = minOf(pages, MAX_PAGES)
          for (index in 0 until limit) {
            renderer.openPage(index).use { page ->
              // rasterSize gives the bitmap size for a page, or null when the page is too large to render.
              val size = rasterSize(page.width.toDouble(), page.height.toDouble()) ?: throw CodedException("PageTooLarge", "A page in that PDF is too large to read safely.", null)
              var bitmap: Bitmap? = null
              try {
                bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE) // a PDF page with no paint is transparent
                // Scales PDF page units to bitmap pixels. For example, a bitmap twice the page's
                // width and height gives a factor of 2 on both axes.
                val matrix = Matrix().apply { setScale(size.first.toFloat() / page.width, size.second.toFloat() / page.height) }
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                fragments.addAll(recognize(InputImage.fromBitmap(bitmap, 0), index))
              } catch (error: OutOfMemoryError) {
                throw CodedException("PageTooLarge", "A page in that PDF is too large to read safely.", null)
              } finally {
                // Runs on success and on every failure. The bitmap is still null only if
                // createBitmap itself threw.
                bitmap?.recycle()
              }
            }
            // Only a page that has been fully read is counted. A 45-page PDF returns pages 45 and
            // read 30. Any failure rejects the whole call, so a partial count is never returned.
            read = index + 1
          }
        }
      }
      mapOf("pages" to pages, "read" to read, "fragments" to fragments)
    }

    /**
     * Text from one image the reader hands over. `fromFilePath` reads the file
     * and hands it to the recogniser, so nothing here needs a bitmap of our own.
     */
    AsyncFunction("recognizeText") Coroutine { uri: String ->
      mapOf("pages" to 1, "read" to 1, "fragments" to readUri(Uri.parse(uri), page = 0))
    }

    /** Whether this device can run the document scanner; always true here. */
    AsyncFunction("isScanAvailable") { true }

    /**
     * ML Kit’s document scanner: it returns one cropped image per page, and
     * those pages are read like a PDF’s would be.
     *
     * The scanner runs as its own activity, so the promise is settled from
     * `OnActivityResult` once the result arrives.
     */
    AsyncFunction("scanDocument") { promise: Promise ->
      val activity = appContext.currentActivity
      if (activity == null) {
        promise.reject("NoView", "Couldn’t open the scanner.", null)
        return@AsyncFunction
      }
      val options = GmsDocumentScannerOptions.Builder()
        .setGalleryImportAllowed(true)
        .setPageLimit(MAX_PAGES)
        // Images, not a PDF: the pages must be readable by the recogniser.
        .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
        .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
        .build()
      // Stored before the scanner starts so the result handler can find it. Only one scan promise
      // is held at a time.
      scanPromise = promise
      GmsDocumentScanning.getClient(options)
        .getStartScanIntent(activity)
        .addOnSuccessListener { sender -> activity.startIntentSenderForResult(sender, REQUEST_SCAN, null, 0, 0, 0) }
        .addOnFailureListener { error ->
          scanPromise = null
          promise.reject("Unavailable", error.message ?: "The document scanner isn’t available.", error)
        }
    }

    /** The scanner’s activity result: reads the scanned pages and settles the pending promise. */
    OnActivityResult { _, (requestCode, resultCode, data) ->
      if (requestCode != REQUEST_SCAN) return@OnActivityResult
      // A result with no pending promise is ignored. Clearing the promise before settling it means
      // a repeated result can't settle it twice.
      val promise = scanPromise ?: return@OnActivityResult
      scanPromise = null
      val result = GmsDocumentScanningResult.fromActivityResultIntent(data)
      val scanned = result?.pages
      // A failed result code, an unparsable intent or zero pages are all treated like a cancel.
      if (resultCode != Activity.RESULT_OK || scanned.isNullOrEmpty()) {
        // Cancelling the scanner isn’t an error; it resolves with `null`.
        promise.resolve(null)
        return@OnActivityResult
      }
      // Recognition suspends, so the pages are read on the background scope rather than in the
      // result callback.
      appContext.backgroundCoroutineScope.launch {
        try {
          val fragments = mutableListOf<Map<String, Any>>()
          scanned.take(MAX_PAGES).forEachIndexed { index, page ->
            fragments.addAll(readUri(page.imageUri, index))
          }
          // pages is every page the scanner returned, and read is capped at MAX_PAGES, matching
          // pdfText.
          promise.resolve(mapOf(
            "pages" to scanned.size,
            "read" to minOf(scanned.size, MAX_PAGES),
            "fragments" to fragments,
          ))
        } catch (error: Exception) {
          // A failure on any page rejects the whole scan, and no partial fragments are returned.
          promise.reject("ScanFailed", error.message ?: "The scan couldn’t be read.", error)
        }
      }
    }
  }

  /** Read one image, stamped with the page it came from. */
  private suspend fun readUri(uri: Uri, page: Int): List<Map<String, Any>> =
    recognize(InputImage.fromFilePath(context, uri), page)

  /**
   * Turn one page image into fragments whose boxes are fractions of that image,
   * so an overlay lines up however the page happens to be scaled.
   */
  private suspend fun recognize(image: InputImage, page: Int): List<Map<String, Any>> {
    // Clamped to at least 1 so a zero-sized image can't make the division below produce infinity
    // or NaN.
    val width = image.width.toDouble().coerceAtLeast(1.0)
    val height = image.height.toDouble().coerceAtLeast(1.0)
    // Blocks are flattened so each fragment is a single line.
    val lines = recognizer.process(image).await().textBlocks.flatMap { it.lines }
    // Lines without a bounding box are dropped, since they can't be placed on an overlay.
    return lines.mapNotNull { line ->
      val box = line.boundingBox ?: return@mapNotNull null
      mapOf(
        "text" to line.text,
        "x" to box.left / width,
        "y" to box.top / height,
        "w" to box.width() / width,
        "h" to box.height() / height,
        "page" to page,
      )
    }
  }

  private companion object {
    /** Most pages read or scanned in one call. */
    const val MAX_PAGES = 30
    /**
     * Tags the scanner's result so OnActivityResult can ignore results meant for other requests.
     */
    const val REQUEST_SCAN = 7331
  }
}
