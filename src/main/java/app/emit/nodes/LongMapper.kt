package app.emit.nodes

import core.async.Sink

class LongMapper : Mapper<Long> {
    override fun map(emitter: Emitter<*>, sink: Sink<*>): Any? = TODO()
}
