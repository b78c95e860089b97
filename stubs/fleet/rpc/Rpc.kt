// Stand-in for the host's RPC framework: only the types that this API and the RPC service use.
package fleet.rpc

import kotlinx.serialization.KSerializer

annotation class Rpc

interface RemoteApi<Metadata>

interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String
  fun getSignature(methodName: String): RpcSignature
  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?
  fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): T
}

class RpcSignature(val methodName: String, val parameters: Array<ParameterDescriptor>, val returnType: RemoteKind)

class ParameterDescriptor(val name: String, val kind: RemoteKind)

sealed class RemoteKind {
  class Data(val serializer: KSerializer<*>) : RemoteKind()
  class Deferred(val kind: RemoteKind, val nullable: Boolean) : RemoteKind()
}
