package app.raltalin.live

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * This must match the action the receiver checks for on tick buttons.
 */
const val ACTION_TICK = "app.raltalin.live.TICK"

/**
 * The JS/worklet-facing bridge for the live notifications.
 */
class RaltalinLiveModule : Module() {
    /**
     * Resolved on every access rather than cached, so a call made after the React context is gone
     * throws instead of using a stale context.
     */
    private val context: Context
        get() = requireNotNull(appContext.reactContext)

    override fun definition() = ModuleDefinition {
        // JS looks the module up by this name, so renaming it breaks every caller.
        Name("RaltalinLive")

        // Whether notifications can be shown at all (runtime permission + app setting).
        Function("isSupported") {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        // pageId of the saved live notification, if there is one.
        Function("running") {
            // Yields at most one id; an empty list means nothing is saved.
            LiveNotifier.load(context)?.optString("pageId")?.let { listOf(it) } ?: emptyList()
        }

        // Saves the page's state and posts/updates the live notification.
        AsyncFunction("start") { pageId: String, pageTitle: String, items: List<Map<String, Any?>> ->
            LiveNotifier.save(context, pageId, pageTitle, items)
            // Runs after save so the notification is built from the state just written.
            LiveNotifier.refresh(context)
        }

        // blockId of the saved checklist notification, if there is one.
        Function("runningChecklists") {
            ChecklistNotifier.load(context)?.optString("blockId")?.let { listOf(it) } ?: emptyList()
        }

        // Clears the live notification when pageId is empty or matches the saved one.
        AsyncFunction("end") { pageId: String ->
            val recorded = LiveNotifier.load(context)?.optString("pageId")
            if (pageId.isEmpty() || recorded == pageId) {
                LiveNotifier.clear(context)
            }
        }

        // Saves the checklist's state and posts the checklist notification. The last
        // argument is accepted but not used.
        AsyncFunction("startChecklist") { pageId: String, blockId: String, pageTitle: String, items: List<Map<String, Any?>>, lastTick: Double ->
            ChecklistNotifier.save(context, blockId, pageId, pageTitle, items)
            // Posts after save so the notification reflects the checklist just stored.
            ChecklistNotifier.post(context)
        }

        // Only the checklist that owns the running notification may close it; an empty
        // blockId closes it unconditionally.
        AsyncFunction("endChecklist") { blockId: String ->
            val recorded = ChecklistNotifier.load(context)?.optString("blockId")
            if (blockId.isEmpty() || recorded == blockId) {
                ChecklistNotifier.clear(context)
            }
        }

        // Non-consuming peek of the checklist's pending ticks; acknowledged via
        // `ackChecklistTicks`.
        Function("peekChecklistTicks") {
            ChecklistNotifier.peekTicks(context)
        }

        Function("ackChecklistTicks") { keys: List<String> ->
            ChecklistNotifier.ackTicks(context, keys)
        }
    }
}
