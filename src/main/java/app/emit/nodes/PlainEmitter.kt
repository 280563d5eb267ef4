/*
 * Declares an Emitter of nullable values whose emit pairs a value with an async Sink.
 */
package app.emit.nodes

import core.async.Sink

class PlainEmitter : Emitter<Any?> {
    override fun emit(value: Any?, sink: Sink<*>): Any? = TODO()
}
