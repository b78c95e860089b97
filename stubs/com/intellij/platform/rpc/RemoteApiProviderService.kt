// Stand-in for the host's RPC service: routes calls in this process, arguments and results passed through JSON.
package com.intellij.platform.rpc

import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

@Suppress("UNCHECKED_CAST")
object RemoteApiProviderService {
  private val impls = mutableMapOf<String, RemoteApi<*>>()

  fun <T : RemoteApi<*>> register(descriptor: RemoteApiDescriptor<T>, impl: T) {
    impls[descriptor.apiFqn] = impl
  }

  fun <T : RemoteApi<*>> resolve(descriptor: RemoteApiDescriptor<T>): T = descriptor.clientStub { methodName, args ->
    val impl = impls[descriptor.apiFqn] as T? ?: error("No implementation registered for ${descriptor.apiFqn}")
    val signature = descriptor.getSignature(methodName)
    val result = descriptor.call(impl, methodName, Array(args.size) { send(signature.parameters[it].kind, args[it]) })
    val kind = signature.returnType
    if (kind is RemoteKind.Deferred) CoroutineScope(Dispatchers.Default).async { send(kind.kind, (result as Deferred<*>).await()) }
    else send(kind, result)
  }

  private fun send(kind: RemoteKind, value: Any?): Any? {
    val serializer = (kind as RemoteKind.Data).serializer as KSerializer<Any?>
    return Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
  }
}
