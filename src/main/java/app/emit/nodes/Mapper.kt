/*
 * Contract for mapping steps: apply gets an emitter that accepts T or a supertype and a sink that
 * accepts Done.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

interface Mapper<T> {
    fun apply(emitter: Emitter<in T>, sink: Sink<in Done>): Any?
}
