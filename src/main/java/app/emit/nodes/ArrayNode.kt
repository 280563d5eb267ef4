/*
 * Implements Mapper<Any?> with a tail step and an array of child mappers, both assigned after
 * construction.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import core.Registry

class ArrayNode : Mapper<Any?> {
    /**
     * Both properties are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException; set tail and children before calling apply.
     */
    lateinit var tail: Registry.Step.Tail
    lateinit var children: Array<Mapper<*>>

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? = TODO()
}
