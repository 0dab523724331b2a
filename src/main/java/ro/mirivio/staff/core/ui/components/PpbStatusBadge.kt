/*
 * Turns raw status strings into a PpbStatus made of a label, a color and an icon, and
 * PpbStatusBadge draws one such status as a tinted icon followed by text in the same color. Each
 * mapper trims its input first. Null or blank input becomes "Necunoscut", and any other unmatched
 * string is shown as it is, with a muted color and an info icon. The caller picks the mapper that
 * fits the context (order, delivery or reputation) and passes the result to the badge.
 */
package ro.mirivio.staff.core.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ro.mirivio.staff.core.ui.theme.PpbColors
import ro.mirivio.staff.core.ui.theme.PpbDimensions
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbTokens

/**
 * Mapare centralizată status → etichetă + culoare + iconiță.
 * Statusurile necunoscute sunt afișate ca atare, cu culoare neutră.
 */
fun ppbOrderStatus(raw: String?, servedAtTable: Boolean = false): PpbStatus = when (val s = raw?.trim().orEmpty()) {
  "delivering" -> PpbStatus("În livrare", PpbColors.info, PpbIcons.livrare)
  "delivered" -> PpbStatus(
    if (servedAtTable) "Servită" else "Livrată",
    PpbColors.success,
    PpbIcons.bifa,
  )
  "ready" -> PpbStatus("Gata", PpbColors.success, PpbIcons.confirma)
  "preparing" -> PpbStatus("Se prepară", PpbColors.warning, PpbIcons.bucatarie)
  "accepted" -> PpbStatus("Acceptată", PpbColors.info, PpbIcons.bifa)
  "placed" -> PpbStatus("Nouă", PpbColors.action, PpbIcons.timp)
  "rejected" -> PpbStatus("Respinsă", PpbColors.action, PpbIcons.eroare)
  "cancelled" -> PpbStatus("Anulată", PpbColors.muted, PpbIcons.minus)
  "" -> PpbStatus("Necunoscut", PpbColors.muted, PpbIcons.info)
  else -> PpbStatus(s, PpbColors.muted, PpbIcons.info)
}

/**
 * Pentru livrările proprii, statusul detaliat al livrării are prioritate
 * față de statusul comenzii.
 */
fun ppbDeliveryStatus(
  raw: String?,
  mine: Boolean,
  deliveryStatus: String? = null,
): PpbStatus {
  // The detailed delivery status wins only when mine is true and deliveryStatus is non-null. An
  // unmatched value such as "waiting" does not show raw here; it falls through to the order-status
  // mapping below.
  if (mine && deliveryStatus != null) {
    val sd = deliveryStatus.trim()
    when (sd) {
      "picked_up" -> return PpbStatus("Preluată", PpbColors.warning, PpbIcons.livrare)
      "en_route" -> return PpbStatus("Pe drum", PpbColors.warning, PpbIcons.livrare)
      "arrived" -> return PpbStatus("La ușă", PpbColors.info, PpbIcons.persoana)
      "problem" -> return PpbStatus("Problemă", PpbColors.action, PpbIcons.avertisment)
      "assigned" -> return PpbStatus("A mea", PpbColors.info, PpbIcons.persoana)
      "delivered" -> return PpbStatus("Livrată", PpbColors.muted, PpbIcons.bifa)
    }
  }
  // Without an override, "delivering" gives "Pe drum" whether or not mine is set, so it matches
  // the "en_route" label above.
  return when (val s = raw?.trim().orEmpty()) {
    "ready" -> {
      // For "ready", mine alone picks the label: true gives "A mea" with an info color, and false
      // gives "Liberă" with a success color.
      if (mine) {
        PpbStatus("A mea", PpbColors.info, PpbIcons.persoana)
      } else {
        PpbStatus("Liberă", PpbColors.success, PpbIcons.livrare)
      }
    }
    "delivering" -> PpbStatus("Pe drum", PpbColors.warning, PpbIcons.livrare)
    "delivered" -> PpbStatus("Livrată", PpbColors.muted, PpbIcons.bifa)
    "" -> PpbStatus("Necunoscut", PpbColors.muted, PpbIcons.info)
    else -> PpbStatus(s, PpbColors.muted, PpbIcons.info)
  }
}

/**
 * @param raw Nivelul de reputație al clientului (watch/blocked/normal).
 */
fun ppbReputationStatus(raw: String?): PpbStatus = when (val s = raw?.trim().orEmpty()) {
  "normal" -> PpbStatus("Client de încredere", PpbColors.success, PpbIcons.confirma)
  "watch" -> PpbStatus("Sub observație", PpbColors.warning, PpbIcons.avertisment)
  "blocked" -> PpbStatus("Blocat", PpbColors.action, PpbIcons.eroare)
  "" -> PpbStatus("Necunoscut", PpbColors.muted, PpbIcons.info)
  else -> PpbStatus(s, PpbColors.muted, PpbIcons.info)
}

@Composable
fun PpbStatusBadge(
  status: PpbStatus,
  modifier: Modifier = Modifier,
  maxLines: Int = Int.MAX_VALUE,
) {
  // Because contentDescription is null, the text label is the only thing that carries the status
  // for accessibility.
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    PpbIcon(
      icon = status.icon,
      contentDescription = null,
      tint = status.color,
      size = PpbDimensions.iconSmall,
    )
    // This fixed gap keeps the label from touching the small icon.
    Spacer(Modifier.width(PpbDimensions.iconTextGap))
    // The maxLines default of Int.MAX_VALUE means the label wraps freely unless the caller caps
    // it, and only then does the ellipsis apply.
    Text(
      text = status.label,
      color = status.color,
      style = PpbTokens.typography.status,
      maxLines = maxLines,
      overflow = TextOverflow.Ellipsis,
    )
  }
}
