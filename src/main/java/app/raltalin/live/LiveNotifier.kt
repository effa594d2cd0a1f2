package app.raltalin.live

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import org.json.JSONArray
import org.json.JSONObject

/** Persistent run-sheet notification. The pushed run sheet is stored as-is; this paints the row
 *  that is under way, with a count-down to the next one, and schedules an alarm at the moment
 *  the next row starts. Every update is `notify()` on the same id, never a cancel-and-post. */
internal object LiveNotifier {
  private const val CHANNEL = "run-sheet"
  /**
   * This is kept apart from ChecklistNotifier's 4243 so neither notification replaces the other.
   */
  private const val ID = 4242
  private const val KEY = "runSheet"

  fun save(ctx: Context, pageId: String, title: String, entries: List<Map<String, Any?>>) {
    val arr = JSONArray()
    entries.forEach { arr.put(JSONObject(it)) }
    val obj = JSONObject().put("pageId", pageId).put("title", title).put("entries", arr)
    ctx.getSharedPreferences("raltalin-live", Context.MODE_PRIVATE).edit().putString(KEY, obj.toString()).apply()
  }

  fun load(ctx: Context): JSONObject? =
    ctx.getSharedPreferences("raltalin-live", Context.MODE_PRIVATE).getString(KEY, null)
      ?.let { runCatching { JSONObject(it) }.getOrNull() }

  fun clear(ctx: Context) {
    ctx.getSharedPreferences("raltalin-live", Context.MODE_PRIVATE).edit().remove(KEY).apply()
    alarms(ctx).cancel(alarmIntent(ctx))
    NotificationManagerCompat.from(ctx).cancel(ID)
  }

  private fun alarms(ctx: Context) =
    ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

  /**
   * The same request code and intent are used every time, so each new alarm replaces the previous
   * one and clear() can cancel it.
   */
  private fun alarmIntent(ctx: Context) = PendingIntent.getBroadcast(
    ctx, 0, Intent(ctx, LiveAlarmReceiver::class.java),
    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
  )

  fun refresh(ctx: Context) {
    // With no sheet stored, this also cancels the pending alarm and the notification.
    val sheet = load(ctx) ?: return clear(ctx)
    val entries = sheet.optJSONArray("entries") ?: return clear(ctx)

    // Entry "at" values are in seconds.
    val now = System.currentTimeMillis() / 1000.0
    var cur: JSONObject? = null
    var nextAt: Double? = null
    // Entries are read in stored order and the loop stops at the first future one. For example,
    // with at = 100, 200, 300 and now = 250, the current row is the 200 row and nextAt is 300.
    for (i in 0 until entries.length()) {
      val e = entries.getJSONObject(i)
      if (e.optDouble("at") <= now) cur = e else { nextAt = e.optDouble("at"); break }
    }

    // Nothing started yet: show the earliest. All done: keep the last one up (nextAt stays null).
    val e = cur ?: entries.optJSONObject(0) ?: return clear(ctx)
    val nowText = e.optString("nowText")
    val nextText = e.optString("nextText")
    // A row that has started but has neither text ends the run sheet.
    if (nowText.isEmpty() && nextText.isEmpty() && cur != null) return clear(ctx)

    val pageId = sheet.optString("pageId")
    val title = sheet.optString("title")
    post(ctx, pageId, title, e, nextAt)

    // Exact alarm where allowed (on 31+ exactness needs a grant); otherwise an inexact one that
    // still fires while idle.
    nextAt?.let { at ->
      val whenMs = (at * 1000).toLong()
      val mgr = alarms(ctx)
      // canScheduleExactAlarms exists only from API 31.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !mgr.canScheduleExactAlarms())
        mgr.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMs, alarmIntent(ctx))
      else
        mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, whenMs, alarmIntent(ctx))
    }
  }

  private fun post(ctx: Context, pageId: String, title: String, e: JSONObject, nextAt: Double?) {
    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // IMPORTANCE_LOW: persistent, but silent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
      nm.createNotificationChannel(
        NotificationChannel(CHANNEL, "Run sheet", NotificationManager.IMPORTANCE_LOW).apply {
          description = "The run sheet on its day: the row under way and the next one."
          setSound(null, null)
        },
      )
    }

    val nowText = e.optString("nowText")
    val nextText = e.optString("nextText")
    // An empty nextLabel is left out, so no doubled space is shown.
    val next = if (nextText.isNotEmpty()) listOf("Next", e.optString("nextLabel"), nextText).filter { it.isNotEmpty() }.joinToString(" ") else "Last one"

    val open = PendingIntent.getActivity(
      ctx, 1,
      Intent(Intent.ACTION_VIEW, Uri.parse("raltalin:///?open=page&page=$pageId"))
        .setPackage(ctx.packageName),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    // Prefer a dedicated notification icon, falling back to the app icon.
    val iconId = ctx.resources.getIdentifier("notification_icon", "drawable", ctx.packageName)
    @Suppress("DEPRECATION")
    val small = if (iconId != 0) iconId else ctx.applicationInfo.icon

    val builder = NotificationCompat.Builder(ctx, CHANNEL)
      .setSmallIcon(small)
      // Concrete -> generic: the row under way in the title, the next one in the text.
      .setContentTitle(if (nowText.isNotEmpty()) "NOW · $nowText" else title)
      .setContentText(if (nowText.isNotEmpty()) "$next · $title" else next)
      .setOngoing(true)
      .setOnlyAlertOnce(true)
      .setSilent(true)
      .setCategory(Notification.CATEGORY_PROGRESS)
      .setContentIntent(open)
      .setColor(0xFF2563EB.toInt())

    // The chronometer counts down to nextAt, converted from seconds to milliseconds.
    if (nextAt != null) {
      // Count down to the start of the next row.
      builder
        .setWhen((nextAt * 1000).toLong())
        .setShowWhen(true)
        .setUsesChronometer(true)
        .setChronometerCountDown(true)
    }

    // A failed post is swallowed; the alarm is still scheduled by refresh.
    runCatching { NotificationManagerCompat.from(ctx).notify(ID, builder.build()) }
  }
}
