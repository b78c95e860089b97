/*
 * Tests the JSON evaluation API end to end through the in-process RPC service. The first test
 * completes the backend deferreds by hand and checks that frontend results stay pending until then
 * and match their own ids, not the completion order. The second checks that the descriptor refuses
 * an unknown method name.
 */
package com.intellij.javascript.debugger.shared.rpc

import com.intellij.platform.rpc.RemoteApiProviderService
import com.intellij.xdebugger.impl.rpc.XValueId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlin.test.*

class JsonEvaluationApiTest {
  @Test
  fun frontendAwaitsBackendJsonText() = runBlocking {
    val backend = List(2) { CompletableDeferred<String>() }
    RemoteApiProviderService.register(JavascriptDebuggerJsonEvaluationApiRemoteApiDescriptorImpl, object : JavascriptDebuggerJsonEvaluationApi {
      override suspend fun evaluateJsonValue(xValueId: XValueId) = backend[xValueId.id]
    })
    val api = JavascriptDebuggerJsonEvaluationApi.getInstance()
    val results = List(2) { api.evaluateJsonValue(XValueId(it)) }
    // Both results are still pending because the service's async waits on backend deferreds that
    // nothing has completed yet.
    assertTrue(results.none { it.isCompleted })
    // The backend deferreds are completed in reverse order, yet result 0 still yields {"a":0} and
    // result 1 yields [1].
    backend[1].complete("[1]")
    backend[0].complete("{\"a\":0}")
    assertEquals(listOf("{\"a\":0}", "[1]"), results.map { it.await() })
  }

  @Test
  fun unknownMethodIsRefused() = runBlocking<Unit> {
    val descriptor = JavascriptDebuggerJsonEvaluationApiRemoteApiDescriptorImpl
    assertFailsWith<IllegalStateException> { descriptor.getSignature("evaluate") }
    assertFailsWith<IllegalStateException> { descriptor.call(JavascriptDebuggerJsonEvaluationApiClientStub { _, _ -> null }, "evaluate", arrayOf()) }
  }
}
