/* Stand-in for expo-splash-screen's manager: it notes the activity the splash screen is registered on. */
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  var registeredOn: Activity? = null
    private set

  fun registerOnActivity(activity: Activity) {
    // This only records the activity, and no splash screen is shown.
    registeredOn = activity
  }
}
