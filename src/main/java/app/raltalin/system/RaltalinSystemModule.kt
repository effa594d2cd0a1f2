/*
 * Lets JavaScript pick a phone number from the contacts app. pickPhone starts the picker activity
 * and keeps its promise in pending. The activity result handler, matched by request code, reads
 * the chosen row and resolves with its name and number, or with null.
 */
package app.raltalin.system

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

private const val RC_PICK_PHONE = 4343

class RaltalinSystemModule : Module() {
  // Promise of the contact pick in progress; a new pick resolves the
  // earlier one with null.
  private var pending: Promise? = null

  override fun definition() = ModuleDefinition {
    Name("RaltalinSystem")

    AsyncFunction("pickPhone") { promise: Promise ->
      val activity = appContext.currentActivity
      // With no activity to launch from, the pick resolves null rather than rejecting.
      if (activity == null) {
        promise.resolve(null)
        return@AsyncFunction
      }
      // Cancel any in-flight pick so its promise settles.
      pending?.resolve(null)
      pending = promise
      val intent = Intent(
        Intent.ACTION_PICK,
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI
      )
      @Suppress("DEPRECATION")
      activity.startActivityForResult(intent, RC_PICK_PHONE)
    }

    OnActivityResult { _, (requestCode, resultCode, data) ->
      if (requestCode != RC_PICK_PHONE) return@OnActivityResult
      val promise = pending ?: return@OnActivityResult
      // Cleared before resolving, so a later result with this code finds nothing to settle.
      pending = null
      val uri = data?.data
      if (resultCode != Activity.RESULT_OK || uri == null) {
        promise.resolve(null)
        return@OnActivityResult
      }
      val projection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER
      )
      // Any exception thrown while querying becomes a null result instead of a rejection.
      val picked = runCatching {
        val resolver = appContext.reactContext?.contentResolver ?: return@runCatching null
        val cursor = resolver.query(uri, projection, null, null, null) ?: return@runCatching null
        cursor.use {
          if (it.moveToFirst()) {
            // Indexes 0 and 1 follow the projection order; a null column comes back as an empty
            // string.
            mapOf("name" to (it.getString(0) ?: ""), "phone" to (it.getString(1) ?: ""))
          } else null
        }
      }.getOrNull()
      promise.resolve(picked)
    }
  }
}
