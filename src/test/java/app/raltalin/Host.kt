package app.raltalin

import android.os.Looper
import com.facebook.react.HostPromise
import com.facebook.react.ReactApplication
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val host get() = (RuntimeEnvironment.getApplication() as ReactApplication).reactHost

/** Lets the app run until it waits: the main looper, then the modules' background work. */
fun settle() {
  shadowOf(Looper.getMainLooper()).idle()
  host.awaitBackground()
  shadowOf(Looper.getMainLooper()).idle()
}

/** Calls a module's function as JS would. */
fun call(module: String, function: String, vararg args: Any?): HostPromise =
  host.call(module, function, args.toList()).also { settle() }
