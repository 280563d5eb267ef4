/*
 * Mapper over values of any type, matching the Mapper contract with an Any? emitter.
 */
package app.emit.nodes

import graph.Done
import graph.context.Sink

class ApplyGamma : Mapper<Any?> {
    override fun apply(emitter: Emitter<in Any?>, sink: Sink<in Done>): Any? {
        TODO("Not yet implemented")
    }
}
