package ro.mirivio.staff

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import ro.mirivio.staff.feature.waiter.presentation.TableBillViewModel
import ro.mirivio.staff.feature.waiter.presentation.TableOrderContent

internal class TableOrderContentLambda(
    private val billViewModel: TableBillViewModel,
) : Function3<String, Composer, Int, Unit> {
    override fun invoke(
        sessionId: String,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // If the caller left sessionId's state unknown (bits 0b110 clear), compare it here. The
        // result records 4 for changed or 2 for unchanged.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changed(sessionId)) 4 else 2
        }
        // Nothing changed and the composer allows skipping
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-491722801, dirty, -1, "ro.mirivio.staff.MainActivity.StaffNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1106)")
            }
            // Only the sessionId bits (mask 14) are passed on. The trailing 2 flags the second
            // parameter as defaulted, so the null is a placeholder.
            TableOrderContent(
                sessionId,
                null,
                this.billViewModel,
                composer,
                dirty and 14,
                2,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
