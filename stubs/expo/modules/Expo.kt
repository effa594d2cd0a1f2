/*
 * Stand-in for the Expo runtime's host side (it runs with React Native, which cannot run on a JVM):
 * the package that carries the app's Expo modules, the host factory, the activity delegate wrapper and
 * the application life-cycle hooks.
 */
package expo.modules

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

/** Carries the modules of the app's [ExpoModulesPackageList]. */
class ExpoModulesPackage : ReactPackage {
  val modules get() = ExpoModulesPackageList.modulesList
}

object ExpoReactHostFactory {
  fun getDefaultReactHost(context: Context, packages: List<ReactPackage>) =
    ReactHost(context, packages.filterIsInstance<ExpoModulesPackage>().flatMap { it.modules })
}

/**
 * Here isNewArchitectureEnabled is ignored and calls go straight to the wrapped delegate, whereas
 * Expo's wrapper also passes them to its packages' activity life-cycle listeners.
 */
class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName) {
  override fun onCreate() = delegate.onCreate()

  override fun onResume() = delegate.onResume()

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    delegate.onActivityResult(requestCode, resultCode, data)
}

/** No Expo package here listens to the application's life cycle. */
object ApplicationLifecycleDispatcher {
  fun onApplicationCreate(application: Application) {}

  fun onConfigurationChanged(application: Application, newConfig: Configuration) {}
}
