package app.emit.nodes

import core.Context2

class BoolNode : Mapper {
    override fun accept(emitter: Emitter, sink: Context2.Sink): Any? = TODO()
}
