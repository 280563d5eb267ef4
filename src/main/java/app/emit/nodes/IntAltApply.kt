/*
 * Mapper over Int, whose apply accepts an emitter for Int or a supertype such as Any?.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

class IntAltApply : Mapper<Int> {
    override fun apply(emitter: Emitter<in Int>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
