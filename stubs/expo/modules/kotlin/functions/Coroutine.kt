/* Stand-in for Expo's coroutine function bodies: the body runs on the module's background scope. */
@file:Suppress("UNCHECKED_CAST", "FunctionName")

package expo.modules.kotlin.functions

import expo.modules.kotlin.modules.AsyncFunctionBuilder
import kotlinx.coroutines.launch

infix fun <P0, R> AsyncFunctionBuilder.Coroutine(body: suspend (P0) -> R) {
  definition.functions[name] = { args, promise ->
    definition.module.appContext.backgroundCoroutineScope.launch {
      // Arguments are cast unchecked here, not converted as Expo does.
      definition.settle(promise, true) { body(args[0] as P0) }
    }
  }
}
