// Plays backend and frontend in one process: prints the JSON text of each argument.
import com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerJsonEvaluationApi
import com.intellij.javascript.debugger.shared.rpc.JavascriptDebuggerJsonEvaluationApiRemoteApiDescriptorImpl
import com.intellij.platform.rpc.RemoteApiProviderService
import com.intellij.xdebugger.impl.rpc.XValueId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive

fun main(args: Array<String>) = runBlocking {
  // The backend answers id i with argument i as a JSON string literal, so the argument hi comes
  // back as "hi", quotes included, with inner quotes escaped.
  RemoteApiProviderService.register(JavascriptDebuggerJsonEvaluationApiRemoteApiDescriptorImpl, object : JavascriptDebuggerJsonEvaluationApi {
    override suspend fun evaluateJsonValue(xValueId: XValueId) = CompletableDeferred(JsonPrimitive(args[xValueId.id]).toString())
  })
  val api = JavascriptDebuggerJsonEvaluationApi.getInstance()
  // Each result is awaited before the next call, so lines print in argument order, and with no
  // arguments nothing prints.
  for (i in args.indices) println(api.evaluateJsonValue(XValueId(i)).await())
}
