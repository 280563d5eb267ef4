package app.emit.nodes

import core.async.Sink
import core.function.types.Choice

class BranchMapper : Mapper<Any?> {
    /**
     * mappers and choice must be set before use; reading an unset lateinit throws.
     */
    lateinit var mappers: Array<Mapper<*>>
    lateinit var choice: Choice<*, *, *>

    override fun map(emitter: Emitter<*>, sink: Sink<*>): Any? = TODO()
}
