/*
 * Stand-in for Expo's module DSL (expo.modules.kotlin.modules), which runs inside React Native: a
 * module's definition holds its name, its functions as the host calls them and its activity-result
 * handlers.
 */
@file:Suppress("UNCHECKED_CAST", "FunctionName")

package expo.modules.kotlin.modules

import android.app.Activity
import android.content.Intent
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionBuilder
}

data class OnActivityResultPayload(val requestCode: Int, val resultCode: Int, val data: Intent?)

fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder(this).apply(block)

class ModuleDefinitionBuilder(val module: Module) {
  var name = ""
    private set

  /** Each function as the host calls it: with the JS arguments and the promise that takes its result. */
  val functions = mutableMapOf<String, (args: List<Any?>, promise: Promise) -> Unit>()
  val activityResultHandlers = mutableListOf<(Activity, OnActivityResultPayload) -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  fun OnActivityResult(body: (Activity, OnActivityResultPayload) -> Unit) {
    activityResultHandlers += body
  }

  /** Runs [body]; its value resolves [promise] when [resolves], a thrown exception rejects it. */
  inline fun settle(promise: Promise, resolves: Boolean, body: () -> Any?) {
    try {
      val value = body()
      if (resolves) promise.resolve(value.takeUnless { it == Unit })
    } catch (error: CodedException) {
      promise.reject(error.code, error.message, error)
    } catch (error: Exception) {
      promise.reject("ERR_UNEXPECTED", error.message, error)
    }
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { _, promise -> settle(promise, true) { body() } }
  }

  // The one-argument forms are member extensions, which a zero-argument lambda's member form outranks.
  fun <P0, R> ModuleDefinitionBuilder.Function(name: String, body: (P0) -> R) {
    // A missing or mistyped argument rejects with ERR_UNEXPECTED here, whereas Expo converts
    // arguments and checks their count before calling the body.
    functions[name] = { args, promise -> settle(promise, true) { body(args[0] as P0) } }
  }

  /**
   * This runs on the calling thread, just like Function, whereas Expo runs async functions on a
   * background queue.
   */
  fun <R> AsyncFunction(name: String, body: () -> R) = Function(name, body)

  /** A body that takes a [Promise] gets the call's promise and settles it itself. */
  inline fun <reified P0, R> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0) -> R) {
    functions[name] = if (P0::class == Promise::class) {
      { _, promise -> settle(promise, false) { body(promise as P0) } }
    } else {
      { args, promise -> settle(promise, true) { body(args[0] as P0) } }
    }
  }

  fun <P0, P1, P2, R> AsyncFunction(name: String, body: (P0, P1, P2) -> R) {
    functions[name] = { args, promise -> settle(promise, true) { body(args[0] as P0, args[1] as P1, args[2] as P2) } }
  }

  fun <P0, P1, P2, P3, P4, R> AsyncFunction(name: String, body: (P0, P1, P2, P3, P4) -> R) {
    functions[name] = { args, promise ->
      settle(promise, true) { body(args[0] as P0, args[1] as P1, args[2] as P2, args[3] as P3, args[4] as P4) }
    }
  }

  /** The start of `AsyncFunction(name) Coroutine { ... }`. */
  fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)
}

class AsyncFunctionBuilder(val definition: ModuleDefinitionBuilder, val name: String)
