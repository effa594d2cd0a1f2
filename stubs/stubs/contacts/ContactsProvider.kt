/*
 * Stand-in for the device's contacts provider (authority com.android.contacts): it holds the rows it
 * is given and answers a query for one row's URI with the columns asked for, in the order asked.
 */
package stubs.contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri

class ContactsProvider : ContentProvider() {
  private val rows = mutableListOf<ContentValues>()

  override fun onCreate() = true

  override fun insert(uri: Uri, values: ContentValues?): Uri {
    rows += ContentValues(values)
    return ContentUris.withAppendedId(uri, rows.size.toLong())
  }

  /**
   * Selection, arguments and order are ignored here, unlike the real provider, and a URI without a
   * row id yields no rows.
   */
  override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
    MatrixCursor(projection.orEmpty()).apply {
      rows.getOrNull(ContentUris.parseId(uri).toInt() - 1)?.let { row -> addRow(projection.orEmpty().map { row.get(it) }) }
    }

  override fun getType(uri: Uri): String? = null

  override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

  override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
