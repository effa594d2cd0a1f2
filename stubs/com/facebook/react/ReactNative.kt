/*
 * Stand-in for React Native's host classes (the JS engine and bridge cannot run on a JVM). The host
 * holds the Expo modules the app lists, gives them the current activity and its results, and lets a
 * caller invoke a module's functions by name with arguments, as JS would.
 */
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.OnActivityResultPayload
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking

interface ReactPackage

interface ReactApplication {
  val reactHost: ReactHost
}

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  fun loadReactNative(context: Context) {
    // This ignores the context and only sets the flag; React Native's loadReactNative also
    // initialises SoLoader and loads the new architecture.
    DefaultNewArchitectureEntryPoint.fabricEnabled = true
  }
}

open class ReactActivityDelegate(protected val activity: ReactActivity, val mainComponentName: String?) {
  private val host get() = (activity.application as ReactApplication).reactHost

  /** The root of [mainComponentName]: a label with its name, since the JS that renders it does not run. */
  open fun onCreate() = activity.setContentView(TextView(activity).apply { text = mainComponentName })

  open fun onResume() = host.onHostResume(activity)

  open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    host.onActivityResult(activity, requestCode, resultCode, data)
}

class ReactHost(context: Context, modules: List<Class<out Module>>) {
  private val appContext = AppContext(context)
  private val definitions = modules
    .map { it.getDeclaredConstructor().newInstance().also { module -> module.appContext = appContext }.definition() }
    .associateBy { it.name }

  /** The modules by the names JS looks them up by. */
  val moduleNames: Set<String> get() = definitions.keys

  fun onHostResume(activity: Activity) {
    appContext.currentActivity = activity
  }

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    val payload = OnActivityResultPayload(requestCode, resultCode, data)
    definitions.values.forEach { definition -> definition.activityResultHandlers.forEach { it(activity, payload) } }
  }

  /** Waits until the modules' background work is done. */
  fun awaitBackground() = runBlocking { appContext.backgroundCoroutineScope.coroutineContext.job.children.forEach { it.join() } }

  /** Calls [module]'s [function] with [args]; the promise settles when the function's body does. */
  fun call(module: String, function: String, args: List<Any?> = emptyList()): HostPromise {
    val body = definitions[module]?.functions?.get(function) ?: error("$module.$function is not defined")
    return HostPromise().also { body(args, it) }
  }
}

/** The JS side of one call: settled once, with a value or with a code and message. */
class HostPromise : Promise {
  var isSettled = false
    private set
  var value: Any? = null
    private set
  var code: String? = null
    private set
  var message: String? = null
    private set

  override fun resolve(value: Any?) {
    if (isSettled) return
    this.value = value
    isSettled = true
  }

  override fun reject(code: String, message: String?, cause: Throwable?) {
    if (isSettled) return
    this.code = code
    this.message = message
    isSettled = true
  }
}
