/*
 * Ignores the intent entirely: every broadcast it gets leads to exactly one LiveNotifier.refresh
 * call.
 */
package app.raltalin.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The alarm at the next row's start: repaints the run sheet, which schedules the alarm after it. */
class LiveAlarmReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    LiveNotifier.refresh(context)
  }
}
