/*
 * Emitter over any value, and emit receives both the value and a sink of any type.
 */
package app.emit.nodes

import graph.context.Sink

class EmitCore : Emitter<Any?> {
    override fun emit(value: Any?, sink: Sink<*>): Any? {
        TODO("Not yet implemented")
    }
}
