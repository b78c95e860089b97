/*
 * Declares an RPC interface with one suspend call that takes an XValueId and returns a String
 * delivered through a Deferred. getInstance resolves a remote implementation of it through
 * RemoteApiProviderService.
 */
package com.intellij.javascript.debugger.shared.rpc

import com.intellij.platform.rpc.RemoteApiProviderService
import com.intellij.xdebugger.impl.rpc.XValueId
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.Rpc
import kotlinx.coroutines.Deferred
import org.jetbrains.annotations.ApiStatus

@Rpc
@ApiStatus.Internal
interface JavascriptDebuggerJsonEvaluationApi : RemoteApi<Unit> {
  suspend fun evaluateJsonValue(xValueId: XValueId): Deferred<String>

  companion object {
    suspend fun getInstance(): JavascriptDebuggerJsonEvaluationApi {
      val descriptor: RemoteApiDescriptor<JavascriptDebuggerJsonEvaluationApi> = JavascriptDebuggerJsonEvaluationApiRemoteApiDescriptorImpl
        ?: error(
          "Couldn't get remoteApiDescriptor for ${JavascriptDebuggerJsonEvaluationApi::class}, enable RPC plugin"
        )
      // Resolution is driven by the descriptor object, which maps the interface to its method
      // signatures and client stub.
      return RemoteApiProviderService.resolve(descriptor)
    }
  }
}
