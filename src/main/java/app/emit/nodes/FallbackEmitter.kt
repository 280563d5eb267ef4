/*
 * Declares an Emitter of nullable values that has no fields and takes a value and a Sink.
 */
package app.emit.nodes

import core.async.Sink

class FallbackEmitter : Emitter<Any?> {
    override fun emit(value: Any?, sink: Sink<*>): Any? = TODO()
}
