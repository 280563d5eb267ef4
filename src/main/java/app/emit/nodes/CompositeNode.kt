/*
 * Implements Mapper<Any?> with a link step and an array of child mappers, both assigned after
 * construction.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink
import core.Registry

class CompositeNode : Mapper<Any?> {
    /**
     * Both properties are lateinit, so link and children must be assigned before apply reads them,
     * or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var link: Registry.Step.Link
    lateinit var children: Array<Mapper<*>>

    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? = TODO()
}
