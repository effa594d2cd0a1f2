package app.raltalin.reader

import kotlin.math.floor
import kotlin.math.sqrt

private const val MAX_PAGES = 30

// Cap a rendered page's edge so a very large page can't allocate huge bitmaps.
private const val RASTER_MAX_EDGE = 4096.0

private const val RASTER_MAX_PIXELS = 16_000_000.0

// Ceiling on a page's point dimensions, checked before any math that
// multiplies them.
private const val RASTER_MAX_POINTS = 14_400.0

private const val RASTER_MIN_SCALE = 0.1

private const val RASTER_SCALE = 2.0

private const val SCAN_REQUEST = 7331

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
