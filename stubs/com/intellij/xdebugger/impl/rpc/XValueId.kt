// Stand-in for the debugger's id of a value.
package com.intellij.xdebugger.impl.rpc

import kotlinx.serialization.Serializable

@Serializable
class XValueId(val id: Int)
