/*
 * Declares a Mapper of nullable values that holds a mapper array and a Link, both assigned after
 * construction.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import core.function.types.Link

class NodeMapper : Mapper<Any?> {
    lateinit var mappers: Array<Mapper<*>>
    lateinit var link: Link<*, *, *>

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? = TODO()
}
