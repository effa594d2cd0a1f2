/* Stand-in for React Native's default entry point and activity delegate (React Native cannot run on a JVM). */
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  lateinit var releaseLevel: ReleaseLevel

  /** Set once React Native is loaded. */
  var fabricEnabled = false
    internal set
}

/**
 * fabricEnabled is ignored here, unlike React Native's delegate, which reports it from
 * isFabricEnabled.
 */
open class DefaultReactActivityDelegate(
  activity: ReactActivity,
  mainComponentName: String,
  fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
