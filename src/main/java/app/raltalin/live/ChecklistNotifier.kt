package app.raltalin.live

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
import java.util.UUID

/** Ongoing notification for a followed checklist: lists the open items and offers "✓" action
 *  buttons that tick them without opening the app. Ticks are queued for the app to pick up
 *  (peekTicks / ackTicks). */
internal object ChecklistNotifier {
  /**
   * The channel is created once and then reused, so later changes to its settings here do not
   * reach devices where it already exists.
   */
  private const val CHANNEL = "checklist-live"
  /**
   * This differs from LiveNotifier's 4242, so the checklist and the run sheet can be shown at the
   * same time.
   */
  private const val ID = 4243
  private const val KEY = "checklist"
  private const val TICKS_KEY = "checklistTicks"

  /**
   * The same store that LiveNotifier uses; the two sets of keys must stay distinct.
   */
  private fun prefs(ctx: Context) = ctx.getSharedPreferences("raltalin-live", Context.MODE_PRIVATE)

  /** items: [{id, text, done}] in display order */
  @Synchronized
  fun save(ctx: Context, blockId: String, segId: String, title: String, items: List<Map<String, Any?>>) {
    val arr = JSONArray()
    items.forEach { arr.put(JSONObject(it)) }
    val obj = JSONObject()
      .put("blockId", blockId)
      .put("segId", segId)
      .put("title", title)
      .put("items", arr)
    prefs(ctx).edit().putString(KEY, obj.toString()).apply()
  }

  fun load(ctx: Context): JSONObject? =
    prefs(ctx).getString(KEY, null)?.let { runCatching { JSONObject(it) }.getOrNull() }

  /** Tolerant read of the tick queue: an unreadable store is kept under a quarantine key
   *  instead of being silently reset. Returns null when the queue could not be read. */
  private fun readTicks(ctx: Context): JSONArray? {
    // A missing key means an empty queue, not an unreadable one.
    val raw = prefs(ctx).getString(TICKS_KEY, null) ?: return JSONArray()
    val parsed = runCatching { JSONArray(raw) }.getOrNull()
    // An array with an element that is not an object is treated as unreadable too.
    if (parsed != null && (0 until parsed.length()).all { parsed.optJSONObject(it) != null }) return parsed
    // The timestamp suffix keeps each quarantined copy under its own key. The write is
    // synchronous, so the bad value is gone before the caller writes a fresh queue.
    prefs(ctx).edit()
      .putString("${TICKS_KEY}-unreadable-${System.currentTimeMillis()}", raw)
      .remove(TICKS_KEY).commit()
    return null
  }

  @Synchronized
  fun clear(ctx: Context) {
    prefs(ctx).edit().remove(KEY).apply()
    NotificationManagerCompat.from(ctx).cancel(ID)
  }

  /** A tick from a notification button: flips the item here (the pinned list updates in place)
   *  and queues the tick for the app. A tick after clear() is dropped rather than re-posting
   *  the notification. */
  fun tick(ctx: Context, itemId: String) {
    // Tick, peek, ack, save, clear and post all lock on this object, so no read-modify-write of
    // the queue or the list can overwrite another.
    synchronized(ChecklistNotifier) {
      val cur = load(ctx) ?: return
      val arr = cur.optJSONArray("items") ?: return
      for (i in 0 until arr.length()) {
        val item = arr.getJSONObject(i)
        if (item.optString("id") == itemId) {
          // This toggles rather than sets, so a second tap on the same item undoes the first.
          val newDone = !item.optBoolean("done")
          item.put("done", newDone)
          // An unreadable queue has already been quarantined by readTicks; start a fresh one.
          val ticks = readTicks(ctx) ?: JSONArray()
          ticks.put(JSONObject()
            .put("key", UUID.randomUUID().toString())
            .put("blockId", cur.optString("blockId"))
            .put("segId", cur.optString("segId"))
            .put("itemId", itemId)
            .put("done", newDone)
            .put("at", System.currentTimeMillis()))
          // The queue and the list go in one edit, so the queued tick and the shown state change
          // together.
          prefs(ctx).edit()
            .putString(TICKS_KEY, ticks.toString())
            .putString(KEY, cur.toString())
            .commit() // durable before it reaches the notification
        }
      }
    }
    // This runs after the block above; post takes the same lock, so after a clear() it finds
    // nothing to show.
    post(ctx)
  }

  /** Read the queued notification ticks WITHOUT clearing, stamping a `key` onto any entry
   *  lacking one first so it can be acked precisely. An unreadable store is quarantined
   *  (see readTicks) and treated as empty for this call. */
  fun peekTicks(ctx: Context): List<Map<String, Any?>> = synchronized(ChecklistNotifier) {
    val arr = readTicks(ctx) ?: return emptyList()
    var changed = false
    for (i in 0 until arr.length()) {
      val e = arr.getJSONObject(i)
      if (e.optString("key").isEmpty()) {
        e.put("key", UUID.randomUUID().toString())
        changed = true
      }
    }
    // If the new keys cannot be stored, nothing is handed out, because keys the store lacks could
    // never be acked.
    if (changed && !prefs(ctx).edit().putString(TICKS_KEY, arr.toString()).commit()) return emptyList()
    return (0 until arr.length()).map { i ->
      val o = arr.getJSONObject(i)
      mapOf(
        "key" to o.optString("key"),
        "blockId" to o.optString("blockId"),
        "segId" to o.optString("segId"),
        "itemId" to o.optString("itemId"),
        "done" to o.optBoolean("done"),
        "at" to o.optDouble("at"),
      )
    }
  }

  /** Ack exactly the acked keys: rewrite the queue minus those keys, so ticks that arrived
   *  after the peek stay queued for the next pass. */
  fun ackTicks(ctx: Context, keys: List<String>) {
    synchronized(ChecklistNotifier) {
      // An unreadable queue was just quarantined, so there is nothing left to ack.
      val arr = readTicks(ctx) ?: return
      val drop = keys.toSet()
      val kept = JSONArray()
      for (i in 0 until arr.length()) {
        val o = arr.getJSONObject(i)
        if (o.optString("key") !in drop) kept.put(o)
      }
      val ed = prefs(ctx).edit()
      // An empty queue removes the key, which readTicks reads back as an empty array.
      if (kept.length() == 0) ed.remove(TICKS_KEY) else ed.putString(TICKS_KEY, kept.toString())
      ed.commit()
    }
  }

  @Synchronized
  fun post(ctx: Context) {
    val cur = load(ctx) ?: return
    // Stored state without an items array ends the checklist.
    val items = cur.optJSONArray("items") ?: return clear(ctx)
    val list = (0 until items.length()).map { items.getJSONObject(it) }
    val open = list.filter { !it.optBoolean("done") }

    val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
      nm.createNotificationChannel(
        NotificationChannel(CHANNEL, "Followed checklist", NotificationManager.IMPORTANCE_LOW).apply {
          description = "A checklist you follow: tick items from here."
          setSound(null, null)
        },
      )
    }

    // The base notification opens the block the checklist lives in.
    val contentIntent = PendingIntent.getActivity(
      ctx, 2,
      Intent(Intent.ACTION_VIEW, Uri.parse("raltalin:///?go=block&block=${cur.optString("blockId")}"))
        .setPackage(ctx.packageName),
      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
    // getIdentifier returns 0 when there is no such drawable.
    val iconId = ctx.resources.getIdentifier("notification_icon", "drawable", ctx.packageName)
    @Suppress("DEPRECATION")
    val small = if (iconId != 0) iconId else ctx.applicationInfo.icon

    val title = cur.optString("title").ifEmpty { "Checklist" }
    // For example, 5 items with 3 still open gives "2 of 5 · Next: <first open item>".
    val body = if (open.isEmpty()) "All done"
      else "${list.size - open.size} of ${list.size} · Next: ${open.first().optString("text")}"

    val builder = NotificationCompat.Builder(ctx, CHANNEL)
      .setSmallIcon(small)
      .setContentTitle(title)
      .setContentText(body)
      // The items still to do, right in the shade.
      .setStyle(NotificationCompat.InboxStyle().also { s ->
        open.take(5).forEach { s.addLine("○ ${it.optString("text")}") }
      })
      .setOngoing(open.isNotEmpty())
      .setOnlyAlertOnce(true)
      .setSilent(true)
      .setContentIntent(contentIntent)
      .setColor(0xFF2563EB.toInt())

    // One tap button per open item (at most 3): ticks it without opening the app.
    open.take(3).forEachIndexed { idx, item ->
      val tick = PendingIntent.getBroadcast(
        ctx, 100 + idx,
        Intent(ctx, ChecklistActionReceiver::class.java)
          .setAction(ACTION_TICK)
          .putExtra("itemId", item.optString("id")),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
      )
      // Each button uses its own request code (100 + idx) because extras do not make
      // PendingIntents distinct. With a shared code, FLAG_UPDATE_CURRENT would give every button
      // the last item's id. Labels are cut to 18 characters.
      builder.addAction(0, "✓ ${item.optString("text").take(18)}", tick)
    }
    // All done: linger a minute, then go away.
    if (open.isEmpty()) builder.setTimeoutAfter(60_000L)
    // A failed post is swallowed; the stored state has already been updated.
    runCatching { NotificationManagerCompat.from(ctx).notify(ID, builder.build()) }
  }
}
