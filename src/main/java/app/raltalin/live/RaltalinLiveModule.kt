package app.raltalin.live

/**
 * This must match the action the receiver checks for on tick buttons.
 */
const val ACTION_TICK = "app.raltalin.live.TICK"
/**
 * These must match the private constants in ChecklistNotifier and LiveNotifier.
 */
private const val CHANNEL = "run-sheet"
private const val CHECK_CHANNEL = "checklist-live"
private const val CHECK_KEY = "checklist"
private const val CHECK_NOTIFICATION_ID = 4243
private const val KEY = "runSheet"
private const val NOTIFICATION_ID = 4242
private const val PREFS = "raltalin-live"
private const val TICKS_KEY = "checklistTicks"
