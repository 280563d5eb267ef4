/*
 * Mapper over any value, carrying a mapper array and a Head, both lateinit.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import graph.registry.step.Head

class ListNode2 : Mapper<Any?> {
    lateinit var mappers: Array<Mapper<*>>
    /**
     * Like mappers, this field must be set before it is read, or the read throws.
     */
    lateinit var head: Head

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
