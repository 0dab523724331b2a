/*
 * Shows a printer settings card that first obtains the Bluetooth connect permission, then lists
 * paired devices for selection and, once a printer is configured, shows the code pages and the
 * print and forget actions. Every value shown comes from the view model's `ui` flow, and every
 * user action calls back into the model: `refresh`, `select`, `testPrint`, `fontProbe` or
 * `forget`. The permission is tracked in local Compose state. It is rechecked after the system
 * dialog and on each resume. `refresh` runs when the section is entered, after a grant, and on a
 * resume where the permission has just become available.
 */
package ro.mirivio.staff.features.printer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ro.mirivio.staff.core.printing.EscPosCodePage
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbPrimaryButton
import ro.mirivio.staff.core.ui.theme.PpbSecondaryButton
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Printer pairing, code page information and test prints.
 */
@Composable
fun PrinterSection(model: PrinterViewModel = hiltViewModel()) {
    // Collection is lifecycle-aware, so updates pause while the screen is below the started state;
    // everything drawn below reads this one snapshot.
    val state by model.ui.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // `denied` turns true once the system dialog returns a refusal; from then on the button
    // leads to the app's settings page instead of asking again.
    var hasPermission by remember { mutableStateOf(hasBluetoothPermission(context)) }
    var denied by remember { mutableStateOf(false) }

    // A grant also resets `denied` to false, so the button leaves settings-page mode; the device
    // list is reloaded only after a grant, because reading it needs the permission.
    val permission = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        hasPermission = granted
        denied = !granted
        if (granted) model.refresh()
    }

    // The permission can be granted from the settings page, so it is read again on every resume.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        val now = hasBluetoothPermission(context)
        // Refresh only on a false-to-true change. Example: the user grants the permission in
        // Settings and returns, so now=true and hasPermission=false, which triggers refresh; later
        // resumes find both true and skip it.
        if (now && !hasPermission) model.refresh()
        hasPermission = now
    }

    // Re-read the paired devices each time the section is opened.
    LaunchedEffect(Unit) { model.refresh() }

    SectionLabel("IMPRIMANTĂ")
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(PpbColors.surface)
                .border(BorderStroke(PpbDimensions.hairline, PpbColors.hairline))
                .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        // The status row is drawn before the permission check, so it stays visible even when the
        // rest of the card is blocked.
        StatusRow(state)

        // An error and an informational message are independent and can appear together, with the
        // error first.
        state.error?.let {
            Text(it, color = PpbColors.action, style = PpbTokens.typography.bodyM)
        }
        state.message?.let {
            Text(it, color = PpbColors.info, style = PpbTokens.typography.bodyM)
        }

        // While the permission is missing, only the explanation and a single button are shown;
        // `denied` picks both the wording and what the button does.
        if (!hasPermission) {
            Text(
                text =
                    if (denied) {
                        "Fără permisiunea Bluetooth, tableta nu poate vedea imprimanta și bucătăria " +
                            "rămâne fără bonuri pe hârtie. Acord-o din Setări → Permisiuni → Dispozitive din apropiere."
                    } else {
                        "Tableta are nevoie de permisiunea Bluetooth ca să trimită bonurile la " +
                            "imprimanta din bucătărie. Nu se folosește pentru altceva."
                    },
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
            PpbPrimaryButton(
                text = if (denied) "Deschide setările" else "Permite Bluetooth",
                onClick = {
                    if (denied) {
                        context.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package URI makes the details page open for this app;
                                // NEW_TASK is required when `startActivity` is called from a
                                // context that is not an Activity.
                                data = Uri.fromParts("package", context.packageName, null)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            },
                        )
                    } else {
                        permission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                    }
                },
            )
            // Returning from the Column lambda stops composing the rest of the card, so devices,
            // code pages and buttons appear only once the permission is held.
            return@Column
        }

        // This text is shown only when the permission is held and the model reports no devices.
        if (state.devices.isEmpty()) {
            Text(
                text = "Nicio imprimantă împerecheată. Împerecheaz-o întâi din Setări → Bluetooth, " +
                    "apoi revino aici.",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        } else {
            // Selection is matched by address, so two devices with the same name stay distinct;
            // rows are disabled while `state.busy` is true.
            state.devices.forEach { device ->
                ChoiceRow(
                    label = device.name,
                    detail = device.address,
                    selected = device.address == state.selectedAddress,
                    enabled = !state.busy,
                    onClick = { model.select(device) },
                )
            }
        }

        // This block depends on `printer.configured`, not on the device list, so it can show even
        // when `devices` is empty.
        if (state.printer.configured) {
            Spacer(Modifier.height(PpbSpacing.xs))
            SectionLabel("DIACRITICE")
            Text(
                text =
                    "Bonurile se tipăresc fără diacritice (ă→a, ș→s), și asta nu se poate schimba " +
                        "de aici: imprimanta citește caractere pe doi octeți, deci înghite litera de " +
                        "după fiecare diacritică. La proba pe hârtie, „Șuncă\" a ieșit „nc\".",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
            // Code pages are listed for information only; none can be chosen here.
            EscPosCodePage.entries.forEach { page ->
                ChoiceRow(
                    label = page.label,
                    detail =
                        if (page == state.codePage) {
                            // The current page gets no detail line and every other entry gets the
                            // warning; if `state.codePage` matches no entry, every row gets the
                            // warning.
                            null
                        } else {
                            "nu merge pe imprimanta asta"
                        },
                    selected = page == state.codePage,
                    enabled = false,
                    onClick = {},
                )
            }

            // All three actions are disabled while the model reports `busy`.
            PpbPrimaryButton(
                text = "Tipărește test",
                onClick = model::testPrint,
                enabled = !state.busy,
            )

            PpbSecondaryButton(
                text = "Probă mărime font (3 hârtii)",
                onClick = model::fontProbe,
                enabled = !state.busy,
                modifier = Modifier.fillMaxWidth(),
            )

            PpbSecondaryButton(
                text = "Uită imprimanta",
                onClick = model::forget,
                enabled = !state.busy,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Used for the initial state and on every resume, so it must reflect the grant at call time rather
 * than a cached value.
 */
fun hasBluetoothPermission(context: Context): Boolean {
    // The runtime permission exists from Android 12; below it no grant is needed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
    // `checkSelfPermission` returns an int, so the result is compared with PERMISSION_GRANTED
    // rather than treated as a Boolean.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
        PackageManager.PERMISSION_GRANTED
}

/** Non-colour signal first, colour second. */
@Composable
private fun StatusRow(state: PrinterUiState) {
    val printer = state.printer
    // Order decides the colour: an unconfigured printer is muted even with a recorded failure, and
    // a failure overrides `connected`. Example: configured, connected and lastFailure set gives
    // the action colour.
    val statusColor =
        when {
            !printer.configured -> PpbColors.muted
            printer.lastFailure != null -> PpbColors.action
            printer.connected -> PpbColors.success
            else -> PpbColors.warning
        }
    Column(
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon depends only on `healthy`, while the colour comes from the `when` above;
            // contentDescription is null because the label text beside it carries the state.
            PpbIcon(
                icon = if (printer.healthy) PpbIcons.live else PpbIcons.offline,
                contentDescription = null,
                tint = statusColor,
                size = PpbDimensions.iconSmall,
            )
            Spacer(Modifier.width(PpbSpacing.sm))
            Text(printer.label, color = statusColor, style = PpbTokens.typography.status)
        }
        printer.deviceName?.let {
            Text(it, color = PpbColors.ink, style = PpbTokens.typography.bodyM)
        }
        // Shown only when the model supplies a last print time; the value is inserted into the
        // text exactly as given.
        printer.lastPrintedAt?.let {
            Text(
                "Ultima tipărire $it",
                color = PpbColors.muted,
                style = PpbTokens.typography.bodyM,
            )
        }
    }
}

/**
 * A radio-style row where the whole row is the click target with the RadioButton role, at least
 * `touchTarget` tall.
 */
@Composable
private fun ChoiceRow(
    label: String,
    detail: String?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, role = Role.RadioButton, onClick = onClick)
                .sizeIn(minHeight = PpbDimensions.touchTarget),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PpbIcon(
            icon = if (selected) PpbIcons.radioActiv else PpbIcons.radio,
            contentDescription = null,
            tint =
                when {
                    // Disabled rows are muted even when selected, so the current code page shows a
                    // filled but muted radio icon.
                    !enabled -> PpbColors.muted
                    selected -> PpbColors.action
                    else -> PpbColors.muted
                },
        )
        Spacer(Modifier.width(PpbSpacing.md))
        // Weight 1 gives the label column all width left after the icon and spacer.
        Column(Modifier.weight(1f)) {
            Text(
                label,
                color = if (enabled) PpbColors.ink else PpbColors.muted,
                style = PpbTokens.typography.bodyL,
            )
            // The detail line is optional; when it is null the row has only its label.
            detail?.let { Text(it, color = PpbColors.muted, style = PpbTokens.typography.bodyM) }
        }
    }
}

/**
 * Emits the label and a spacer into the caller's layout: it is called once outside the card Column
 * and once inside it.
 */
@Composable
private fun SectionLabel(text: String) {
    Text(text = text, color = PpbColors.muted, style = PpbTokens.typography.label)
    // Inside the card Column, this spacer adds to the Column's `md` spacing rather than replacing
    // it.
    Spacer(Modifier.height(PpbSpacing.sm))
}
