/*
 * Adapts a Kotlin lambda to a Play services success listener, passing each result straight
 * through.
 */
package app.raltalin.reader

import com.google.android.gms.tasks.OnSuccessListener

internal class OnSuccessListenerWrapper(
  private val function: (result: Any?) -> Unit
) : OnSuccessListener<Any> {
  override fun onSuccess(result: Any?) = function(result)
}
