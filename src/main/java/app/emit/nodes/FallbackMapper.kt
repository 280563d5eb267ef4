package app.emit.nodes

import core.async.Sink

class FallbackMapper : Mapper<Any?> {
    override fun map(emitter: Emitter<*>, sink: Sink<*>): Any? = TODO()
}
