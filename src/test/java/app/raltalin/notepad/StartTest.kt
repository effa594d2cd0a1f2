/*
 * Checks what starting from the manifest sets up, how back behaves at two SDK levels, and what the
 * widget configuration screen answers before the user confirms anything. Every activity is built
 * with setup, which runs create through resume, so the host has the activity and the React root
 * already shows its component name.
 */
package app.raltalin.notepad

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import app.raltalin.host
import app.raltalin.shown
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StartTest {
  @Test
  fun startsFromTheManifestWithTheModulesAndShowsMain() {
    assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
    // These are set while the application starts, before any activity exists; releaseLevel is
    // lateinit, so this read throws if startup never set it.
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    assertTrue(DefaultNewArchitectureEntryPoint.fabricEnabled)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Checked by identity: the splash screen must be registered on this very activity.
    assertSame(activity, SplashScreenManager.registeredOn)
    assertEquals("main", shown(activity))
    // One name per module class that ExpoModulesPackageList lists.
    assertEquals(setOf("RaltalinLive", "RaltalinReader", "RaltalinSystem"), host.moduleNames)
  }

  @Test
  fun backFinishesOnAndroid12AndUpAndMovesTheTaskBackOn11() {
    val current = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // At the SDK level Robolectric runs here, back finishes the activity and does not move the
    // task back.
    current.onBackPressed()
    assertTrue(current.isFinishing)
    assertFalse(shadowOf(current).isTaskMovedToBack)

    // Only activities built after this see SDK 30 (Android 11); finally puts 35 back so later
    // tests do not run at 30.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    try {
      val old = Robolectric.buildActivity(MainActivity::class.java).setup().get()
      old.onBackPressed()
      assertFalse(old.isFinishing)
      assertTrue(shadowOf(old).isTaskMovedToBack)
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
  }

  @Test
  fun widgetConfigurationAnswersCanceledForItsWidgetUntilConfirmed() {
    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
    val screen = Robolectric.buildActivity(WidgetConfigurationActivity::class.java, intent).setup().get()
    // The screen answers RESULT_CANCELED as soon as it opens, so leaving it without confirming is
    // a cancel that still names widget 7.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    assertEquals(7, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
  }
}
