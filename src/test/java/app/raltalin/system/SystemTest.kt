package app.raltalin.system

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.raltalin.call
import app.raltalin.notepad.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.contacts.ContactsProvider

@RunWith(RobolectricTestRunner::class)
class SystemTest {
  private val app = RuntimeEnvironment.getApplication()

  /** The user picks a contact, or cancels with null, in the picker the last pickPhone opened. */
  private fun answer(activity: Activity, name: String?, phone: String? = null) {
    val request = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, request.intent.action)
    val data = name?.let {
      Intent().setData(app.contentResolver.insert(Phone.CONTENT_URI, ContentValues().apply { put(Phone.DISPLAY_NAME, name); put(Phone.NUMBER, phone) }))
    }
    shadowOf(activity).callOnActivityResult(request.requestCode, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
  }

  @Test
  fun pickPhoneGivesThePickedContactAndNullOtherwise() {
    val noActivity = call("RaltalinSystem", "pickPhone")
    assertTrue(noActivity.isSettled)
    assertNull(noActivity.value)

    Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts")
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val picked = call("RaltalinSystem", "pickPhone")
    answer(activity, "Ada Byron", "+44 20 7946 0018")
    assertEquals(mapOf("name" to "Ada Byron", "phone" to "+44 20 7946 0018"), picked.value)

    val cancelled = call("RaltalinSystem", "pickPhone")
    answer(activity, null)
    assertTrue(cancelled.isSettled)
    assertNull(cancelled.value)

    val first = call("RaltalinSystem", "pickPhone")
    val second = call("RaltalinSystem", "pickPhone")
    assertTrue(first.isSettled)
    assertNull(first.value)
    answer(activity, "Alan Turing", "+44 161 496 0000")
    assertEquals(mapOf("name" to "Alan Turing", "phone" to "+44 161 496 0000"), second.value)
  }
}
