/*
 * Stand-in for Expo's module runtime (expo.modules.kotlin), which runs inside React Native: the app
 * context, promise and coded exception that modules use.
 */
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppContext(context: Context) {
  val reactContext: Context? = context
  /**
   * This is set directly here, whereas Expo derives it from the current React activity.
   */
  var currentActivity: Activity? = null
  val backgroundCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String?, cause: Throwable?)
}
