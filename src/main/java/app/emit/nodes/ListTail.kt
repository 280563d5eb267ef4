/*
 * Mapper over any value, holding lateinit mappers and a Tail stored in the field named link.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import graph.registry.step.Tail

class ListTail : Mapper<Any?> {
    /**
     * Reading this array before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mappers: Array<Mapper<*>>
    lateinit var link: Tail

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
