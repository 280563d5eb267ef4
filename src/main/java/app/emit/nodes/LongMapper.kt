/*
 * Declares a Mapper of Long, so apply accepts emitters of Long or of any supertype of Long.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

class LongMapper : Mapper<Long> {
    override fun apply(emitter: Emitter<in Long>, sink: Sink<in Done>): Any? = TODO()
}
