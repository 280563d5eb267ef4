package app.emit.nodes

import core.async.Sink
import core.function.types.Link

class CompositeMapper : Mapper<Any?> {
    /**
     * mappers and link must be set before use; reading an unset lateinit throws.
     */
    lateinit var mappers: Array<Mapper<*>>
    lateinit var link: Link<*, *, *>

    override fun map(emitter: Emitter<*>, sink: Sink<*>): Any? = TODO()
}
