/*
 * Declares a Mapper of nullable values, not an Emitter, that holds a mapper array and a Choice.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import core.function.types.Choice

class ChainEmitter : Mapper<Any?> {
    lateinit var mappers: Array<Mapper<*>>
    lateinit var choice: Choice<*, *, *>

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? = TODO()
}
