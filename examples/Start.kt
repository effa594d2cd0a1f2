/*
 * Runs the whole app under Robolectric and drives it from a text script. run installs the
 * stubs.contacts ContactsProvider, starts MainActivity, then passes each script line to step and
 * afterwards to report. step sends module calls through host.call and keeps their promises in
 * pending, and turns the user steps into shadow operations on notifications, alarms, the picker,
 * the scanner, back and the widget screen. report settles the app, then prints and drops each
 * finished promise, so a call keeps printing as pending until a later step settles it. substitute
 * and js prepare each call's JSON arguments.
 */
package app.raltalin.notepad

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.raltalin.answerPicker
import app.raltalin.answerScanner
import app.raltalin.host
import app.raltalin.settle
import app.raltalin.shown
import com.facebook.react.HostPromise
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import stubs.contacts.ContactsProvider
import java.io.File
import java.time.Duration

/**
 * The start: Robolectric starts the app from its manifest (MainApplication, then MainActivity), and
 * this class plays the host's part from the script named by -Dscript, one step a line:
 * `Module.function [json args]` calls a module as JS would (`$CWD` stands for this folder, `$NOW` and
 * `$NOW+S` for the clock's second now and S seconds on);
 * `notifications`, `tap N`, `tap N K`, `wait S`, `pick NAME | PHONE`, `pick cancel`,
 * `scan FILE...`, `scan cancel`, `back` and `widget N` are what the device's user does.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
  /**
   * The Application Robolectric built from the manifest; every system service and shadow below is
   * reached through it.
   */
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Calls not yet settled, by name; a picker or scanner call waits here until a later pick or scan
   * step answers it.
   */
  private val pending = mutableListOf<Pair<String, HostPromise>>()
  /**
   * Set in run before any step; pick, scan and back all act on this one MainActivity.
   */
  private lateinit var activity: Activity

  @Test
  fun run() {
    // Registered before the activity starts, so the rows that pick steps insert through
    // Phone.CONTENT_URI land in this provider.
    Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts")
    // setup runs create, start and resume; resume is where the delegate hands the activity to the
    // host, so modules that need an activity find it.
    activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    println("started ${app.javaClass.simpleName}; ${activity.javaClass.simpleName} shows \"${shown(activity)}\"; modules ${host.moduleNames}")
    // Without the script system property, File gets null and throws before any step runs.
    for (line in File(System.getProperty("script")).readLines().map { it.trim() }) {
      // Blank lines and lines starting with # print nothing and run nothing.
      if (line.isEmpty() || line.startsWith("#")) continue
      println("> $line")
      step(line)
      // Runs after user steps too, because a step such as pick or scan can settle a call made
      // earlier.
      report()
    }
  }

  private fun step(line: String) {
    val words = line.split(Regex("\\s+"))
    // Only a line that begins with word.word counts as a call; "RaltalinLive.running" gives module
    // RaltalinLive, function running and empty json, while "tap 1" has no dot and falls through to
    // the words below.
    val call = Regex("(\\w+)\\.(\\w+)\\s*(.*)").matchEntire(line)
    when {
      call != null -> {
        val (module, function, json) = call.destructured
        // The rest must be a JSON array, or JSONArray throws. For example, `["page-1", $NOW+600]`
        // with the clock at 1000 s becomes ["page-1", 1600.0].
        val args = if (json.isEmpty()) emptyList() else js(JSONArray(substitute(json))) as List<Any?>
        // An undefined module or function throws here and ends the run; otherwise the body starts
        // at once and report decides whether to print it as settled.
        pending += "$module.$function" to host.call(module, function, args)
      }
      words[0] == "notifications" -> notifications().forEach { n ->
        val e = n.notification.extras
        println("  #${n.id} ${e.getString(Notification.EXTRA_TITLE)} | ${e.getCharSequence(Notification.EXTRA_TEXT)}" +
          (if (n.isOngoing) " | ongoing" else "") +
          (if (e.getBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN)) " | counts down to ${n.notification.`when` / 1000}" else ""))
        e.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)?.forEach { println("     $it") }
        // Buttons are numbered from 1, the numbers a tap N K step takes.
        n.notification.actions?.forEachIndexed { i, a -> println("     [${i + 1}] ${a.title}") }
      }
      words[0] == "tap" -> {
        // first throws when no active notification has id N, which ends the run.
        val n = notifications().first { it.id == words[1].toInt() }.notification
        if (words.size > 2) {
          // K is 1-based, so 1 sends the first action's PendingIntent.
          n.actions[words[2].toInt() - 1].actionIntent.send()
        } else {
          n.contentIntent.send()
          // The body's PendingIntent starts an activity; the shadow hands over that intent, and
          // resolveActivity names the manifest entry that receives it.
          val intent = shadowOf(app).nextStartedActivity
          println("  opens ${intent.data} in ${app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name}")
        }
      }
      words[0] == "wait" -> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(words[1].toLong()))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // After the clock moves, every scheduled alarm whose trigger time is now or past is fired
        // here by hand.
        alarms.scheduledAlarms.filter { it.triggerAtMs <= ShadowSystem.currentTimeMillis() }.forEach { alarms.fireAlarm(it) }
      }
      words[0] == "pick" -> {
        if (words[1] == "cancel") {
          answerPicker(activity, null)
        } else {
          // "pick Ada Byron | +44 20" gives name "Ada Byron" and phone "+44 20"; without a | the
          // split yields one element and the destructuring throws.
          val (name, phone) = line.removePrefix("pick").split("|").map { it.trim() }
          answerPicker(activity, name, phone)
        }
      }
      words[0] == "scan" -> {
        // Each word after scan is one page, in order, as a file Uri resolved against the working
        // directory.
        answerScanner(activity, if (words[1] == "cancel") null else words.drop(1).map { Uri.fromFile(File(it).absoluteFile) })
      }
      words[0] == "back" -> {
        activity.onBackPressed()
        println("  finishing: ${activity.isFinishing}; task moved to back: ${shadowOf(activity).isTaskMovedToBack}")
      }
      words[0] == "widget" -> {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, words[1].toInt())
        // A fresh configuration screen on each step; its result is read straight after setup,
        // before any user action.
        val screen = Robolectric.buildActivity(WidgetConfigurationActivity::class.java, intent).setup().get()
        val result = shadowOf(screen)
        // -1 shows that the answer carries no widget id.
        println("  shows \"${shown(screen)}\"; answers ${result.resultCode} for widget ${result.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)}")
      }
      else -> println("  unknown step")
    }
  }

  /** Lets the app run until it waits, then prints each call that has settled. */
  private fun report() {
    // Settling first lets the work started by this step finish before any promise is checked.
    settle()
    pending.filter { it.second.isSettled }.forEach { (name, promise) ->
      println("  $name -> " + if (promise.code != null) "rejected ${promise.code}: ${promise.message}" else JSONObject.wrap(promise.value))
    }
    // Settled calls leave the list so that each one is printed only once.
    pending.removeAll { it.second.isSettled }
    pending.forEach { println("  ${it.first} is pending") }
  }

  private fun notifications() =
    (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.sortedBy { it.id }

  /**
   * $CWD becomes the working directory's absolute path; $NOW becomes the clock's whole second, so
   * at 5000 ms $NOW gives 5 and $NOW+60 gives 65.
   */
  private fun substitute(json: String) = json.replace("\$CWD", File("").absolutePath)
    .replace(Regex("\\\$NOW(\\+\\d+)?")) { (ShadowSystem.currentTimeMillis() / 1000 + (it.groupValues[1].toLongOrNull() ?: 0)).toString() }

  /** JSON as JS hands it over: objects as maps, arrays as lists, every number a double. */
  private fun js(value: Any?): Any? = when (value) {
    is JSONObject -> value.keys().asSequence().associateWith { js(value.get(it)) }
    is JSONArray -> (0 until value.length()).map { js(value.get(it)) }
    is Number -> value.toDouble()
    // Compared by equality, so JSON null becomes Kotlin null; strings and booleans fall through
    // unchanged.
    JSONObject.NULL -> null
    else -> value
  }
}
