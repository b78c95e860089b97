/*
 * Implements the interface on the client side by forwarding each call to the supplied suspend
 * handler.
 */
package com.intellij.javascript.debugger.shared.rpc

import com.intellij.xdebugger.impl.rpc.XValueId
import kotlinx.coroutines.Deferred
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class JavascriptDebuggerJsonEvaluationApiClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : JavascriptDebuggerJsonEvaluationApi {
  /**
   * The handler returns Any?, so its result is cast back to the interface's Deferred<String>
   * return type.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun evaluateJsonValue(xValueId: XValueId): Deferred<String> = invocationHandler("evaluateJsonValue", arrayOf<Any?>(xValueId)) as Deferred<String>
}
