/*
 * Lists module classes rather than instances. In the test host, each one is built through its
 * no-argument constructor and looked up by its definition's name, so every module listed here
 * needs such a constructor.
 */
package expo.modules

import app.raltalin.live.RaltalinLiveModule
import app.raltalin.reader.RaltalinReaderModule
import app.raltalin.system.RaltalinSystemModule
import expo.modules.kotlin.modules.Module

/**
 * The Expo modules this app links; the host creates one of each. The real build generates this list
 * from the app's native modules; a module missing here is missing at run time.
 */
object ExpoModulesPackageList {
  val modulesList: List<Class<out Module>> = listOf(
    RaltalinLiveModule::class.java,
    RaltalinReaderModule::class.java,
    RaltalinSystemModule::class.java,
  )
}
