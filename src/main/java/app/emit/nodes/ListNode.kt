package app.emit.nodes

import core.Context2
import core.Registry

class ListNode : Mapper {
    /**
     * Assign both fields before first read, or lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var link: Registry.Step.Link
    lateinit var children: Array<Mapper>

    override fun accept(emitter: Emitter, sink: Context2.Sink): Any? = TODO()
}
