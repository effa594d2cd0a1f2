/*
 * Helpers shared by the tests that reach the app's React host and play both JS and the device
 * user. Module calls go through the host and then settle the main looper and background work, so a
 * test can read the promise straight away. The picker and scanner helpers answer the activity
 * result the app is waiting for, through the activity's shadow. All of them expect the application
 * to be a ReactApplication and, for the answers, an activity that has already started the request.
 */
package app.raltalin

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.react.HostPromise
import com.facebook.react.ReactApplication
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Throws ClassCastException if the application is not a ReactApplication.
 */
val host get() = (RuntimeEnvironment.getApplication() as ReactApplication).reactHost

/** Lets the app run until it waits: the main looper, then the modules' background work. */
fun settle() {
  shadowOf(Looper.getMainLooper()).idle()
  host.awaitBackground()
  // The second idle runs what the background work posted back to the main looper.
  shadowOf(Looper.getMainLooper()).idle()
}

/** Calls a module's function as JS would. */
fun call(module: String, function: String, vararg args: Any?): HostPromise =
  host.call(module, function, args.toList()).also { settle() }

/** What the activity's React root shows: the name of its JS component. */
fun shown(activity: Activity) =
  (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text

/** The user picks [name] with [phone] in the picker [activity] opened last, or cancels when [name] is null; gives the picker's intent. */
fun answerPicker(activity: Activity, name: String?, phone: String? = null): Intent {
  // This consumes the queued request; with none queued, the request is null and reading
  // requestCode throws.
  val request = shadowOf(activity).nextStartedActivityForResult
  val data = name?.let {
    val row = ContentValues().apply { put(Phone.DISPLAY_NAME, name); put(Phone.NUMBER, phone) }
    // The inserted row's Uri becomes the answer's data, so the app reads the contact back from the
    // provider.
    Intent().setData(activity.contentResolver.insert(Phone.CONTENT_URI, row))
  }
  // The result code follows data: a picked contact gives RESULT_OK, and a cancel gives
  // RESULT_CANCELED with null data.
  shadowOf(activity).callOnActivityResult(request.requestCode, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
  return request.intent
}

/** The document scanner [activity] started last hands back [pages], or is cancelled when [pages] is null. */
fun answerScanner(activity: Activity, pages: List<Uri>?) {
  // The scanner is started through an IntentSender, so its request code is read from the last
  // IntentSender request.
  val request = shadowOf(activity).lastIntentSenderRequest.requestCode
  if (pages == null) return shadowOf(activity).callOnActivityResult(request, Activity.RESULT_CANCELED, null)
  val data = Intent().putParcelableArrayListExtra(GmsDocumentScanningResult.EXTRA_PAGES, ArrayList(pages))
  shadowOf(activity).callOnActivityResult(request, Activity.RESULT_OK, data)
}
