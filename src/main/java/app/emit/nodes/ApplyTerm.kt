/*
 * Mapper over values of any type, fed an emitter of Any? and a Done sink.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

class ApplyTerm : Mapper<Any?> {
    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
