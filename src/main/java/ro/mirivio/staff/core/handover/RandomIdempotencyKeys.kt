/*
 * Supplies idempotency keys as fresh random UUID strings, one per next() call.
 */
package ro.mirivio.staff.core.handover

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RandomIdempotencyKeys @Inject constructor() : IdempotencyKeys {
    override fun next(): String = UUID.randomUUID().toString()
}
