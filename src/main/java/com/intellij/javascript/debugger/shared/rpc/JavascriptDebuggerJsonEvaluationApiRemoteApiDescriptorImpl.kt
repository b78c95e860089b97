/*
 * Describes the interface to the RPC layer by method name. It supplies the serialization signature
 * for each call, dispatches incoming calls onto a local implementation, and builds the forwarding
 * client stub. The names matched here must equal the name the stub passes, or lookups fall through
 * to error.
 */
package com.intellij.javascript.debugger.shared.rpc

import com.intellij.xdebugger.impl.rpc.XValueId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.serializer
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
object JavascriptDebuggerJsonEvaluationApiRemoteApiDescriptorImpl : RemoteApiDescriptor<JavascriptDebuggerJsonEvaluationApi> {
  /**
   * This string is the interface's fully qualified name, kept as a literal.
   */
  override val apiFqn: String
    get() = "com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerJsonEvaluationApi"

  /**
   * Unknown method names throw IllegalStateException through error rather than returning a
   * signature.
   */
  override fun getSignature(methodName: String): RpcSignature {
    return when (methodName) {
      "evaluateJsonValue" -> {
        // The single parameter is serialized with XValueId's serializer, and the result is a
        // Deferred whose value uses String's serializer.
        val parameterDescriptors = arrayOf(ParameterDescriptor("xValueId", RemoteKind.Data(XValueId.serializer())))
        RpcSignature("evaluateJsonValue", parameterDescriptors, RemoteKind.Deferred(RemoteKind.Data(String.serializer()), false))
      }
      else -> error("com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerJsonEvaluationApi does not have method " + methodName)
    }
  }

  /**
   * Arguments arrive positionally, so args[0] must hold the XValueId described in getSignature.
   */
  override suspend fun call(impl: JavascriptDebuggerJsonEvaluationApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "evaluateJsonValue" -> impl.evaluateJsonValue(args[0] as XValueId)
      else -> error("com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerJsonEvaluationApi does not have method " + methodName)
    }
  }

  /**
   * The proxy receives the method name and arguments from the stub, and its result is cast to
   * Deferred<String>.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): JavascriptDebuggerJsonEvaluationApi {
    return JavascriptDebuggerJsonEvaluationApiClientStub(proxy)
  }
}
