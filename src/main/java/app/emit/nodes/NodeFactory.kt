/*
 * Builds a Mapper of T by wrapping a Link, which takes an Emitter of T and a Sink of Done, in a
 * LinkMapper.
 */
package app.emit.nodes

import core.Done
import core.async.Sink
import core.function.types.Link

fun <T> create(link: Link<Emitter<T>, Sink<Done>, Any>): Mapper<T> =
    LinkMapper(link)
