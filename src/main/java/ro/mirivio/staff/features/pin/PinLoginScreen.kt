/*
 * Renders the PIN login as a stateless screen driven entirely by PinUiState. With no tenant it
 * shows only a chooser of restaurants. With a tenant it shows a title, four PIN dots, a status
 * line, a numeric keypad and the switch buttons. Taps leave through the callbacks, and the
 * caller's updated state comes back in as pin length, error and lock seconds. The only local state
 * is a countdown started for a positive lockedSeconds, which calls onLockExpired once it has
 * ticked down; lockMessage turns the seconds into the status text.
 */
package ro.mirivio.staff.features.pin

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import ro.mirivio.staff.core.ui.ospatar.OspatarPrimaryButton
import ro.mirivio.staff.core.ui.ospatar.OspatarSecondaryButton
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarLoginTitle
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * The PIN login: an in-app keypad for the PIN, shown once a restaurant is
 * selected. Without a selected restaurant, a chooser appears instead.
 *
 * Everything comes in through [state] and every action goes out through the
 * callbacks; only the lock countdown is kept here.
 */
@Composable
fun PinLoginScreen(
    state: PinUiState,
    onDigit: (Char) -> Unit,
    onBackspace: () -> Unit,
    onChooseTenant: (String) -> Unit,
    onChangeTenant: () -> Unit,
    onLockExpired: () -> Unit,
    onEmailLogin: () -> Unit,
) {
    val density = LocalPpbDensity.current
    val type = ospatarTypography(density)
    val tenant = state.tenant
    // Three lock cases are read from this value: null means not locked, -1 means locked for an
    // unknown time, and a positive number means that many seconds remain.
    val lockedSeconds = state.lockedSeconds

    // Background is applied before the inset paddings so the canvas colour also fills behind the
    // status and navigation bars. imePadding lifts the content above an open keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(PpbColors.canvas)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The chooser replaces the whole PIN content, keypad included, so no digits can be entered
        // until a tenant is set.
        if (tenant == null) {
            TenantChooser(tenants = state.tenants, onChoose = onChooseTenant)
        } else {
            // Together with the weight(1f) spacer above the keypad, this splits the free height
            // 1:2. The header therefore sits in the upper third and the keypad is pushed toward
            // the bottom.
            Spacer(Modifier.weight(0.5f))
            Text(
                text = tenant.name,
                style = ospatarLoginTitle(density),
                color = PpbColors.ink,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.size(PpbSpacing.xs))
            Text(
                text = "Introdu PIN-ul tău",
                style = type.bodyM,
                color = PpbColors.muted,
            )

            Spacer(Modifier.size(PpbSpacing.xl))
            // Any non-null error turns the dot borders to the rejected tone, even while the lock
            // message is what the status line shows.
            PinDots(filled = state.pin.length, hasError = state.error != null)
            Spacer(Modifier.size(PpbSpacing.md))

            // Status line: the lock message while locked, otherwise the error
            // (if any), otherwise a blank line.
            val locked = lockedSeconds
            // The lock branch comes first, so a lock hides any pending error text. The
            // single-space text keeps the line's height so the keypad does not jump when a message
            // appears or clears.
            when {
                locked != null -> Text(
                    text = lockMessage(locked),
                    style = type.bodyM,
                    color = OspatarTones.rejected.ink,
                    textAlign = TextAlign.Center,
                )
                state.error != null -> Text(
                    text = state.error,
                    style = type.bodyM,
                    color = OspatarTones.rejected.ink,
                    textAlign = TextAlign.Center,
                )
                else -> Text(text = " ", style = type.bodyM)
            }

            Spacer(Modifier.weight(1f))
            // The keypad is disabled while a request is loading and during any lock, including the
            // -1 case that has no countdown.
            Keypad(
                enabled = !state.loading && locked == null,
                onDigit = onDigit,
                onBackspace = onBackspace,
            )

            Spacer(Modifier.size(PpbSpacing.lg))
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                verticalAlignment = Alignment.Top,
            ) {
                // The change-restaurant button appears only when there is more than one tenant to
                // switch to. The email button is always shown.
                if (state.tenants.size > 1) {
                    OspatarSecondaryButton("Schimbă restaurantul", onClick = onChangeTenant)
                }
                OspatarSecondaryButton("Intră cu email", onClick = onEmailLogin)
            }
        }
    }

    // Count the lock down once a second and report when it runs out.
    if (lockedSeconds != null && lockedSeconds > 0) {
        // Keying both remember and LaunchedEffect on lockedSeconds means a new lock value restarts
        // the count from scratch and cancels the old loop. For example, lockedSeconds = 3 gives
        // three one-second delays, then onLockExpired. If lockedSeconds turns null or -1, this
        // block leaves composition, the effect is cancelled and onLockExpired is not called. A -1
        // lock never starts a countdown, so it lasts until the state changes from outside.
        var left by remember(lockedSeconds) { mutableIntStateOf(lockedSeconds) }
        LaunchedEffect(lockedSeconds) {
            while (left > 0) {
                delay(1_000)
                left -= 1
            }
            onLockExpired()
        }
    }
}

/**
 * Values of 60 or more are rounded up to whole minutes, so 872 gives (872+59)/60 = 15 min, 60
 * gives 1 min and 61 gives 2 min. Zero and negatives other than -1 fall to the seconds branch, for
 * example "0 s".
 */
fun lockMessage(seconds: Int): String =
    when {
        seconds == -1 -> "Prea multe încercări. Încearcă peste câteva minute."
        seconds >= 60 -> "Prea multe încercări. Mai ai ${(seconds + 59) / 60} min."
        else -> "Prea multe încercări. Mai ai $seconds s."
    }

/**
 * The ColumnScope receiver gives access to weight. The equal spacers above and below centre the
 * title and buttons vertically. An empty tenant list shows only the title.
 */
@Composable
private fun ColumnScope.TenantChooser(
    tenants: List<TenantChoice>,
    onChoose: (String) -> Unit,
) {
    val density = LocalPpbDensity.current
    ospatarTypography(density)
    Spacer(Modifier.weight(1f))
    Text(
        text = "Unde lucrezi?",
        style = ospatarLoginTitle(density),
        color = PpbColors.ink,
    )
    Spacer(Modifier.size(PpbSpacing.lg))
    // The slug, not the displayed name, is passed to onChoose.
    tenants.forEach { tenant ->
        OspatarPrimaryButton(
            label = tenant.name,
            onClick = { onChoose(tenant.slug) },
            modifier = Modifier.padding(bottom = PpbSpacing.sm),
        )
    }
    Spacer(Modifier.weight(1f))
}

/** Four circles, filled up to the entered PIN length; the border turns to the rejected tone on error. */
@Composable
private fun PinDots(
    filled: Int,
    hasError: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        verticalAlignment = Alignment.Top,
    ) {
        // The count is fixed at four, and index < filled decides each dot. filled = 2 fills dots 0
        // and 1, and any length of four or more fills all of them.
        repeat(4) { index ->
            val isFilled = index < filled
            // The border is drawn after the background, so the outline stays visible over a filled
            // dot.
            Box(
                modifier =
                    Modifier
                        .size(PpbSpacing.lg)
                        .background(
                            if (isFilled) PpbColors.ink else PpbColors.canvas,
                            shape = CircleShape,
                        )
                        .border(
                            OspatarDimens.hairline,
                            if (hasError) OspatarTones.rejected.border else PpbColors.ink,
                            shape = CircleShape,
                        ),
            )
        }
    }
}

/**
 * Lays out a phone-style grid: three rows from the strings 123, 456 and 789, then a bottom row of
 * 0 and backspace. Each character of a row string becomes one key and is passed to onDigit as a
 * Char.
 */
@Composable
private fun Keypad(
    enabled: Boolean,
    onDigit: (Char) -> Unit,
    onBackspace: () -> Unit,
) {
    val rows = listOf("123", "456", "789")
    Column(
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        rows.forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
                verticalAlignment = Alignment.Top,
            ) {
                row.forEach { digit ->
                    Key(label = digit.toString(), enabled = enabled, onClick = { onDigit(digit) })
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // This spacer has the same weight as each Key, so the bottom row has three equal
            // cells. That keeps 0 under 8 and backspace under 9.
            Spacer(Modifier.weight(1f))
            Key(label = "0", enabled = enabled, onClick = { onDigit('0') })
            // The only non-numeric key, so it is the only one with its own
            // spoken description.
            Key(
                label = "⌫",
                enabled = enabled,
                description = "Șterge o cifră",
                onClick = onBackspace,
            )
        }
    }
}

/**
 * The RowScope receiver lets weight(1f) share the row width equally among the keys.
 * aspectRatio(1.4f) then derives each key's height from that width, so keys scale with the screen.
 */
@Composable
private fun RowScope.Key(
    label: String,
    enabled: Boolean,
    description: String? = null,
    onClick: () -> Unit,
) {
    val density = LocalPpbDensity.current
    val type = ospatarTypography(density)
    // A disabled key has no clickable modifier at all, so taps are ignored, and its label is drawn
    // in the muted colour.
    Box(
        modifier =
            Modifier
                .weight(1f)
                .aspectRatio(1.4f)
                .border(OspatarDimens.hairline, PpbColors.ink, shape = RectangleShape)
                .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
                .then(
                    if (description != null) {
                        // Keys without a description carry no extra semantics, so their Text label
                        // is what accessibility services read.
                        Modifier.semantics { contentDescription = description }
                    } else {
                        Modifier
                    },
                ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            style = type.numericXl,
            color = if (enabled) PpbColors.ink else PpbColors.muted,
        )
    }
}

// ── Previews ────────────────────────────────────────────────────────────────

@Preview(showBackground = true, widthDp = 390, heightDp = 844)
@Composable
private fun PreviewPin() {
    // Shows the error state: two dots filled, rejected-tone borders and the error line.
    PpbTheme {
        PinLoginScreen(
            state =
                PinUiState(
                    tenant = TenantChoice("central", "Restaurant Demo Central"),
                    tenants = listOf(TenantChoice("central", "Restaurant Demo Central")),
                    pin = "12",
                    error = "PIN greșit. Mai ai 2 încercări.",
                ),
            onDigit = {},
            onBackspace = {},
            onChooseTenant = {},
            onChangeTenant = {},
            onLockExpired = {},
            onEmailLogin = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 390, heightDp = 844)
@Composable
private fun PreviewPinLocked() {
    // 872 seconds renders as "15 min" through lockMessage, and the keypad shows disabled.
    PpbTheme {
        PinLoginScreen(
            state =
                PinUiState(
                    tenant = TenantChoice("central", "Restaurant Demo Central"),
                    tenants = listOf(TenantChoice("central", "Restaurant Demo Central")),
                    lockedSeconds = 872,
                ),
            onDigit = {},
            onBackspace = {},
            onChooseTenant = {},
            onChangeTenant = {},
            onLockExpired = {},
            onEmailLogin = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 390, heightDp = 844)
@Composable
private fun PreviewTenantChooser() {
    PpbTheme {
        // With tenant null and two tenants, only the chooser is shown.
        PinLoginScreen(
            state =
                PinUiState(
                    tenant = null,
                    tenants =
                        listOf(
                            TenantChoice("central", "Restaurant Demo Central"),
                            TenantChoice("aviatiei", "Restaurant Demo Aviatiei"),
                        ),
                ),
            onDigit = {},
            onBackspace = {},
            onChooseTenant = {},
            onChangeTenant = {},
            onLockExpired = {},
            onEmailLogin = {},
        )
    }
}
