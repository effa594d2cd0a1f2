/*
 * Receives the broadcast from a checklist notification button and hands its item id to
 * ChecklistNotifier.tick.
 */
package app.raltalin.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A "✓" button on the checklist notification: ticks its item without opening the app. */
class ChecklistActionReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // A broadcast with another action, or with no itemId, is dropped silently.
    if (intent.action != ACTION_TICK) return
    val itemId = intent.getStringExtra("itemId") ?: return
    ChecklistNotifier.tick(context, itemId)
  }
}
