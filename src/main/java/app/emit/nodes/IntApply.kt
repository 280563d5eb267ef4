/*
 * Mapper over Int, so an Emitter<Any?> also fits its Emitter<in Int> parameter.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

class IntApply : Mapper<Int> {
    override fun apply(emitter: Emitter<in Int>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
