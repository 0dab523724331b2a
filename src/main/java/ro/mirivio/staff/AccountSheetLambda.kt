package ro.mirivio.staff

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import ro.mirivio.staff.core.session.LogoutViewModel
import ro.mirivio.staff.features.account.AccountSheet

/**
 * Account sheet content. The host supplies onDismiss, and logout is wired through logoutViewModel
 * and toLogin.
 */
internal class AccountSheetLambda(
    private val logoutViewModel: LogoutViewModel,
    private val toLogin: () -> Unit,
) : Function3<() -> Unit, Composer, Int, Unit> {
    override fun invoke(
        onDismiss: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // If the caller gave no change state for onDismiss, its instance is compared now. The mask
        // then records 4 for a new instance or 2 for the same one.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.changedInstance(onDismiss)) 4 else 2
        }
        // Nothing changed and the composer allows skipping
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1392363231, dirty, -1, "ro.mirivio.staff.MainActivity.StaffNavHost.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1116)")
            }
            // Logout is rebuilt only when logoutViewModel or toLogin changes.
            composer.startReplaceGroup(2023156167)
            val logoutChanged = composer.changedInstance(logoutViewModel) or composer.changed(toLogin)
            var onLogout = composer.rememberedValue()
            if (logoutChanged || onLogout === Composer.Empty) {
                onLogout = { logoutViewModel.logout(toLogin); Unit }
                composer.updateRememberedValue(onLogout)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(2023159142)
            // onGoHome is a no-op that captures nothing, so it is created once and never replaced.
            var onGoHome = composer.rememberedValue()
            if (onGoHome === Composer.Empty) {
                onGoHome = {}
                composer.updateRememberedValue(onGoHome)
            }
            composer.endReplaceGroup()
            // 384 is 0b110 in the third parameter's slot, marking onGoHome as unchanging. 24 (bits
            // 3 and 4) makes the fourth and fifth parameters use their defaults.
            AccountSheet(
                onDismiss,
                onLogout as () -> Unit,
                onGoHome as () -> Unit,
                null,
                false,
                composer,
                dirty and 14 or 384,
                24,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
