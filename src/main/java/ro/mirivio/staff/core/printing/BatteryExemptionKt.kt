/*
 * Shows a one-time prompt asking to exempt the app from battery optimization. An effect keyed on
 * the two flags reads the PowerManager exemption and the stored asked flag, and
 * BatteryExemption.shouldAsk turns them into the show state. Both dialog buttons record the asked
 * flag through the shared dismiss lambda; confirming also launches the system exemption request.
 */
@file:JvmName("BatteryExemptionKt")

package ro.mirivio.staff.core.printing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import ro.mirivio.staff.core.ui.components.PpbDialog

/**
 * Daca tableta asta e desemnata bucatarie si imprimanta e configurata, intreaba
 * staff-ul o singura data daca sa ignore optimizarile de baterie. Controlul e
 * al lui; Permite -> deschide cererea sistem (REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).
 * Decide intrarea PURA: nu intreaba daca nu tipareste, deja e exceptata,
 * sau deja s-a intrebat.
 */
@Composable
fun BatteryExemptionGate(kitchenDisplayActive: Boolean, printerConfigured: Boolean) {
    val context = LocalContext.current
    // Plain remember state starts false, so the dialog appears only after the effect has run, and
    // it is recomputed each time the effect runs again.
    var show by remember { mutableStateOf(false) }

    // Keyed on both inputs, so enabling the kitchen display or configuring a printer later
    // re-evaluates the decision.
    LaunchedEffect(kitchenDisplayActive, printerConfigured) {
        val pm = context.getSystemService(PowerManager::class.java)
        // If the PowerManager service is unavailable, the app is treated as already exempt, which
        // keeps the prompt hidden.
        val ignoring = pm?.isIgnoringBatteryOptimizations(context.packageName) ?: true
        val prefs = context.getSharedPreferences(BatteryExemption.PREFS, Context.MODE_PRIVATE)
        show = BatteryExemption.shouldAsk(
            hasKitchenZone = kitchenDisplayActive,
            printerConfigured = printerConfigured,
            alreadyIgnoring = ignoring,
            alreadyAsked = prefs.getBoolean(BatteryExemption.KEY_ASKED, false),
        )
    }

    if (show) {
        // Writing KEY_ASKED before hiding makes later shouldAsk calls return false while the
        // preference stays set, so a dismissed or confirmed prompt does not come back.
        val dismiss = remember(context) {
            {
                context.getSharedPreferences(BatteryExemption.PREFS, Context.MODE_PRIVATE)
                    .edit().putBoolean(BatteryExemption.KEY_ASKED, true).apply()
                show = false
            }
        }
        PpbDialog(
            title = "Lasă imprimanta să tipărească și când tableta doarme",
            onDismiss = dismiss,
            confirmLabel = "Permite",
            onConfirm = {
                dismiss()
                runCatching {
                    // dismiss runs first, so the asked flag is saved even if starting the settings
                    // activity throws; runCatching discards that failure.
                    context.startActivity(
                        Intent(
                            Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:${context.packageName}")
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            },
            true,
            dismissLabel = "Nu acum",
            content = {
                Text(
                    "Android oprește uneori aplicațiile care rulează în fundal, ceea ce poate întârzia " +
                        "tipărirea comenzilor din bucătărie. Permițând „ignorare optimizare baterie”, " +
                        "aplicația poate porni tipăririle fără întârziere. Permiți asta?",
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        )
    }
}
