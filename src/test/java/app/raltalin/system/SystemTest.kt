/*
 * Checks pickPhone in each case. Without an activity it resolves null at once. With one it
 * resolves the picked contact's name and phone, and a cancel gives null. A second call made while
 * the first still waits settles the first with null and takes the user's answer itself.
 */
package app.raltalin.system

import android.app.Activity
import android.content.Intent
import app.raltalin.answerPicker
import app.raltalin.call
import app.raltalin.notepad.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.contacts.ContactsProvider

@RunWith(RobolectricTestRunner::class)
class SystemTest {
  /** The user picks a contact, or cancels with null, in the picker the last pickPhone opened. */
  private fun answer(activity: Activity, name: String?, phone: String? = null) =
    assertEquals(Intent.ACTION_PICK, answerPicker(activity, name, phone).action)

  @Test
  fun pickPhoneGivesThePickedContactAndNullOtherwise() {
    val noActivity = call("RaltalinSystem", "pickPhone")
    // No activity has resumed in this test yet, so the call settles at once.
    assertTrue(noActivity.isSettled)
    assertNull(noActivity.value)

    // Registered before the activity starts, so the contact rows that answer inserts land in this
    // provider.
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
    // The first call is already settled with null before the user answers anything.
    assertTrue(first.isSettled)
    assertNull(first.value)
    answer(activity, "Alan Turing", "+44 161 496 0000")
    assertEquals(mapOf("name" to "Alan Turing", "phone" to "+44 161 496 0000"), second.value)
  }
}
