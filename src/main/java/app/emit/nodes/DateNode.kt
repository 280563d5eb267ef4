/*
 * Implements Mapper<Any?> through a single apply that takes an Emitter and a Done sink.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

class DateNode : Mapper<Any?> {
    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? = TODO()
}
