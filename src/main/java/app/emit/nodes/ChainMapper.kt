package app.emit.nodes

import core.async.Sink

class ChainMapper : Mapper<Any?> {
    override fun map(emitter: Emitter<*>, sink: Sink<*>): Any? = TODO()
}
