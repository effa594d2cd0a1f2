package app.raltalin

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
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

/** What the activity's React root shows: the name of its JS component. */
fun shown(activity: Activity) =
  (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text
