/*
 * Checks the live notifications through the module's JS functions. One is a run sheet (id 4242)
 * whose text and countdown follow the row under way and whose alarm moves it on. The other is a
 * checklist (id 4243) whose buttons tick items into a queue in the raltalin-live preferences,
 * which JS peeks and acknowledges. Every call settles before the test reads state back from the
 * shadow NotificationManager and AlarmManager. Two tests write the checklistTicks preference
 * directly to reach its unreadable and concurrent cases.
 */
package app.raltalin.live

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import app.raltalin.call
import app.raltalin.host
import app.raltalin.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveTest {
  private val app = RuntimeEnvironment.getApplication()
  private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

  private fun notification(id: Int) =
    app.getSystemService(NotificationManager::class.java)!!.activeNotifications.firstOrNull { it.id == id }?.notification

  private fun text(n: Notification?, key: String) = n?.extras?.getCharSequence(key)?.toString()

  /** Taps the notification's body and returns the link of the activity it starts. */
  private fun open(n: Notification?): String {
    // Settling lets the started activity reach the shadow's queue before it is read.
    n!!.contentIntent.send()
    settle()
    val intent = shadowOf(app).nextStartedActivity
    assertEquals("app.raltalin.notepad.MainActivity", app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    return intent.data.toString()
  }

  private fun tap(button: Int) {
    // The button index is 0-based here, unlike the script's tap step.
    notification(4243)!!.actions[button].actionIntent.send()
    settle()
  }

  @Test
  fun runSheetShowsTheRowUnderWayAndTheAlarmMovesItOn() {
    // Seconds as a Double, the way JS numbers arrive.
    val now = ShadowSystem.currentTimeMillis() / 1000.0
    // Row 0 began a minute ago, so it is under way; row 1 starts in 600 s, which gives both the
    // countdown target and the only alarm.
    val rows = listOf(
      mapOf("at" to now - 60, "nowText" to "Arrivals", "nextLabel" to "at 14:00", "nextText" to "Ceremony"),
      mapOf("at" to now + 600, "nowText" to "Ceremony", "nextLabel" to "", "nextText" to "Dinner"),
      mapOf("at" to now + 1200, "nowText" to "Dinner"),
    )
    call("RaltalinLive", "start", "page-1", "Wedding", rows)
    var shown = notification(4242)
    assertEquals("NOW · Arrivals", text(shown, Notification.EXTRA_TITLE))
    assertEquals("Next at 14:00 Ceremony · Wedding", text(shown, Notification.EXTRA_TEXT))
    // With now at 100.0, this expects (100 + 600) * 1000 = 700000 ms.
    assertEquals(((now + 600) * 1000).toLong(), shown!!.`when`)
    assertTrue(shown.extras.getBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN))
    assertEquals(listOf(((now + 600) * 1000).toLong()), alarms.scheduledAlarms.map { it.triggerAtMs })
    assertEquals("raltalin:///?open=page&page=page-1", open(shown))

    // 610 s is 10 s past row 1's start; the alarm is then fired by hand and reaches
    // LiveAlarmReceiver.
    shadowOf(app.mainLooper).idleFor(Duration.ofSeconds(610))
    alarms.fireAlarm(alarms.scheduledAlarms.single())
    settle()
    shown = notification(4242)
    assertEquals("NOW · Ceremony", text(shown, Notification.EXTRA_TITLE))
    // Row 1's empty nextLabel leaves "Next" followed directly by the next row's text.
    assertEquals("Next Dinner · Wedding", text(shown, Notification.EXTRA_TEXT))
    assertEquals(listOf(((now + 1200) * 1000).toLong()), alarms.scheduledAlarms.map { it.triggerAtMs })
    assertEquals(listOf("page-1"), call("RaltalinLive", "running").value)

    // Ending a page that is not running leaves the run sheet as it is.
    call("RaltalinLive", "end", "page-2")
    assertEquals("NOW · Ceremony", text(notification(4242), Notification.EXTRA_TITLE))
    call("RaltalinLive", "end", "page-1")
    assertNull(notification(4242))
    // Ending the last running page removes both the notification and its alarm.
    assertTrue(alarms.scheduledAlarms.isEmpty())
  }

  @Test
  fun checklistButtonsTickItemsAndQueueTicksUntilAcked() {
    val items = listOf(
      mapOf("id" to "a", "text" to "Passport", "done" to true),
      mapOf("id" to "b", "text" to "Tickets", "done" to false),
      mapOf("id" to "c", "text" to "Charger", "done" to false),
    )
    call("RaltalinLive", "startChecklist", "page-1", "block-7", "Packing", items, 0.0)
    // "1 of 3" counts the done items, and Next names the first item not done.
    assertEquals("1 of 3 · Next: Tickets", text(notification(4243), Notification.EXTRA_TEXT))
    // One button per open item, in list order; a done item gets none.
    assertEquals(listOf("✓ Tickets", "✓ Charger"), notification(4243)!!.actions.map { it.title.toString() })
    assertEquals("raltalin:///?go=block&block=block-7", open(notification(4243)))
    assertEquals(listOf("block-7"), call("RaltalinLive", "runningChecklists").value)

    tap(0)
    assertEquals("2 of 3 · Next: Charger", text(notification(4243), Notification.EXTRA_TEXT))
    @Suppress("UNCHECKED_CAST")
    val peeked = call("RaltalinLive", "peekChecklistTicks").value as List<Map<String, Any?>>
    // Only these fields are compared; each entry also carries a key, which ackChecklistTicks
    // takes.
    assertEquals(listOf(mapOf("blockId" to "block-7", "segId" to "page-1", "itemId" to "b", "done" to true)),
      peeked.map { it.filterKeys { k -> k in setOf("blockId", "segId", "itemId", "done") } })

    // Tickets lost its button on the first tap, so button 0 is now Charger.
    tap(0)
    assertEquals("All done", text(notification(4243), Notification.EXTRA_TEXT))
    // Only the keys peeked before the second tap are acked, so Charger's tick stays queued.
    call("RaltalinLive", "ackChecklistTicks", peeked.map { it["key"] })
    @Suppress("UNCHECKED_CAST")
    val left = call("RaltalinLive", "peekChecklistTicks").value as List<Map<String, Any?>>
    assertEquals(listOf("c"), left.map { it["itemId"] })

    // Ending a block that is not running leaves the checklist shown.
    call("RaltalinLive", "endChecklist", "block-8")
    assertEquals("Packing", text(notification(4243), Notification.EXTRA_TITLE))
    call("RaltalinLive", "endChecklist", "block-7")
    assertNull(notification(4243))
  }

  @Test
  fun aTickWhileTheAppEndsTheChecklistDoesNotBringItBack() {
    call("RaltalinLive", "startChecklist", "page-1", "block-7", "Packing", listOf(mapOf("id" to "b", "text" to "Tickets")), 0.0)
    val prefs = app.getSharedPreferences("raltalin-live", Context.MODE_PRIVATE)
    // A queue of bare numbers cannot be read as ticks, so the tick below has to quarantine it.
    prefs.edit().putString("checklistTicks", "[1]").commit()
    // The tick's quarantine write is the moment to end the checklist from the modules' own thread.
    var ending: Thread? = null
    // The listener fires on every change but starts the ending thread only once. join(500) lets
    // the tick go on after at most half a second, and ending!!.join() below waits for the end to
    // finish.
    val meanwhile = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
      if (ending == null) ending = Thread { host.call("RaltalinLive", "endChecklist", listOf("block-7")) }.apply { start(); join(500) }
    }
    // Registered after the "[1]" write, so that write does not trigger it.
    prefs.registerOnSharedPreferenceChangeListener(meanwhile)
    tap(0)
    ending!!.join()
    // The tick that overlapped the end must not repaint the ended checklist or list it as running
    // again.
    assertNull(notification(4243))
    assertEquals(emptyList<Any>(), call("RaltalinLive", "runningChecklists").value)
  }

  @Test
  fun anUnreadableTickQueueIsQuarantinedAndPeeksAsEmpty() {
    val prefs = app.getSharedPreferences("raltalin-live", Context.MODE_PRIVATE)
    // An array of numbers has none of a tick's fields, so the queue is unreadable.
    prefs.edit().putString("checklistTicks", "[1, 2]").commit()
    assertEquals(emptyList<Any>(), call("RaltalinLive", "peekChecklistTicks").value)
    // The unreadable text is removed from its key, so the next peek starts empty.
    assertNull(prefs.getString("checklistTicks", null))
    // The raw text moves unchanged to a key starting with checklistTicks-unreadable-.
    assertEquals(listOf("[1, 2]"), prefs.all.filterKeys { it.startsWith("checklistTicks-unreadable-") }.values.toList())
  }
}
