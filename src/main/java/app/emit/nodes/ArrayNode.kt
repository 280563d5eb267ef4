package app.emit.nodes

import core.Context2
import core.Registry

class ArrayNode : Mapper {
    /**
     * Assign tail and children before first read, or lateinit access throws.
     */
    lateinit var tail: Registry.Step.Tail
    lateinit var children: Array<Mapper>

    override fun accept(emitter: Emitter, sink: Context2.Sink): Any? = TODO()
}
