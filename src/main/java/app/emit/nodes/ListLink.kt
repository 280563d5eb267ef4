/*
 * Mapper over any value, holding a mapper array and a Link that both need assignment first.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import graph.registry.step.Link

class ListLink : Mapper<Any?> {
    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mappers: Array<Mapper<*>>
    lateinit var link: Link

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
