/*
 * Each read of packages builds a new list holding a single ExpoModulesPackage.
 */
package com.facebook.react

import android.app.Application
import expo.modules.ExpoModulesPackage

/**
 * The React Native packages this app links. The real build generates this list from the app's
 * dependencies; here it is written out, and Expo's package is the only one.
 */
class PackageList(private val application: Application) {
  val packages: List<ReactPackage>
    get() = listOf(ExpoModulesPackage())
}
