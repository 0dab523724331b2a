/*
 * Pins how OutboxVerdict.of sorts each StaffResult: success is DONE; validation errors, conflicts
 * and forbidden are DEAD; offline, timeout, unauthorized, server and unknown errors are RETRY.
 */
package ro.mirivio.staff.feature.waiter.data.offline

import org.junit.Assert.assertEquals
import org.junit.Test
import ro.mirivio.staff.core.result.StaffResult

class OutboxVerdictTest {
    @Test
    fun successIsDonePermanentFailuresAreDeadTheRestRetry() {
        assertEquals(OutboxVerdict.DONE, OutboxVerdict.of(StaffResult.Success(Unit)))
        listOf(StaffResult.ValidationError(), StaffResult.Conflict(message = "x"), StaffResult.Forbidden())
            .forEach { assertEquals(OutboxVerdict.DEAD, OutboxVerdict.of(it)) }
        listOf(StaffResult.Offline, StaffResult.Timeout, StaffResult.Unauthorized, StaffResult.ServerError(500), StaffResult.UnknownError())
            .forEach { assertEquals(OutboxVerdict.RETRY, OutboxVerdict.of(it)) }
    }
}
