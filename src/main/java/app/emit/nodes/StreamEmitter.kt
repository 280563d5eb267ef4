/*
 * Implements Emitter through emit, which takes a non-null value and a Context2.Sink.
 */
package app.emit.nodes

import core.Context2

class StreamEmitter : Emitter {
    override fun emit(value: Any, sink: Context2.Sink): Any? = TODO()
}
