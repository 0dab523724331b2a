/*
 * Draws rows and compact tags that show whether something can still be changed. Editable ones use
 * the info tone and a pencil, and a tap calls the edit action. Locked ones use the muted surface
 * with a hairline border and a lock, and a tap passes the lock reason to onMotiv.
 * OspatarModificabil picks the row kind from a Modificare, and OspatarModificabilEticheta makes
 * the same choice inside a single tag. Either row kind can host OspatarStepper, which never
 * changes a value itself: it passes the current value plus or minus one to the caller.
 */
package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.theme.LocalPpbDensity
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.OspatarTones
import ro.mirivio.staff.core.ui.theme.PpbIcon
import ro.mirivio.staff.core.ui.theme.PpbIcons
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.PpbTheme
import ro.mirivio.staff.core.ui.theme.ospatarTypography

/**
 * `tone info` + `row-tap`: rândul care invită atingerea, cu creionul de editare.
 * * content - conținutul rândului.
 * * label - eticheta mică, opțională.
 * * cantitate - dacă rândul are număr și vrea și stepperul inline.
 * * editIcon - false ca să nu mai apară creionul.
 */
@Composable
fun OspatarEditabil(
    onEdit: (() -> Unit)?,
    descriere: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    cantitate: CantitateInline? = null,
    editIcon: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    val typo = ospatarTypography(LocalPpbDensity.current)
    // A null onEdit leaves the row with no click handling at all, so it is not announced as a
    // button; OspatarCantitate depends on this.
    val tap =
        if (onEdit != null) {
            Modifier.clickable(role = Role.Button, onClickLabel = descriere, onClick = onEdit)
        } else {
            Modifier
        }

    // Clickable comes before padding, so the whole card, padding included, takes taps.
    // defaultMinSize also comes before padding, so the minimum height counts the padding.
    Row(
        modifier = modifier.fillMaxWidth().background(OspatarTones.info.bg, ospatarCardShape()).then(tap)
            .defaultMinSize(minHeight = OspatarDimens.touchTarget)
            .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        // Weight 1 gives the text column all the width the stepper and pencil leave, which pushes
        // them to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
            horizontalAlignment = Alignment.Start,
        ) {
            content()
            // The optional label sits under the caller's content, in info ink.
            label?.let {
                Text(text = it, color = OspatarTones.info.ink, style = typo.label)
            }
        }
        cantitate?.let {
            // The new value is computed here and handed to onSchimba with no clamping. Minus is
            // disabled once valoare is not above minim: with valoare 1 and minim 1 it cannot be
            // tapped. Plus has no upper bound at this level.
            OspatarStepper(
                valoare = it.valoare,
                onDecrease = { it.onSchimba(it.valoare - 1) },
                onIncrease = { it.onSchimba(it.valoare + 1) },
                descriere = it.descriere,
                canDecrease = it.valoare > it.minim,
            )
        }
        // The pencil needs both an edit action and editIcon, so a row with no onEdit never shows
        // it.
        if (onEdit != null && editIcon) {
            Creion(descriere = descriere)
        }
    }
}

/**
 * Rând doar cu stepperul inline, fără atingere de editare.
 */
@Composable
fun OspatarCantitate(
    cantitate: CantitateInline,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // With onEdit null there is no tap and no pencil, so only the content and the stepper appear.
    OspatarEditabil(
        onEdit = null,
        descriere = cantitate.descriere,
        modifier = modifier,
        cantitate = cantitate,
        content = content,
    )
}

/**
 * `tone muted` + `row-lock`: rândul care nu se mai modifică, cu lacăt și meta opțional.
 * Atingerea arată motivul.
 */
@Composable
fun OspatarBlocat(
    motiv: String,
    onMotiv: (String) -> Unit,
    modifier: Modifier = Modifier,
    meta: String? = null,
    cantitate: CantitateInline? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Unlike the editable row, the locked row is always clickable, and a tap hands its motiv back
    // through onMotiv.
    val tap =
        modifier
            .fillMaxWidth()
            .background(ospatarSurfaceMuted(), ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
            .clickable(
                role = Role.Button,
                onClickLabel = "De ce nu se mai modifică",
                onClick = { onMotiv(motiv) },
            )

    // Accessibility services get the "blocat" state in addition to the click label.
    Row(
        modifier =
            tap
                .semantics { stateDescription = "blocat" }
                .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                .padding(horizontal = PpbSpacing.md, vertical = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.md),
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
            horizontalAlignment = Alignment.Start,
        ) { content() }
        // onIncrease does nothing and canIncrease is false, so the quantity can only fall,
        // stopping at minim.
        cantitate?.let {
            // Pe rândul blocat se poate doar scădea.
            OspatarStepper(
                valoare = it.valoare,
                onDecrease = { it.onSchimba(it.valoare - 1) },
                onIncrease = {},
                descriere = it.descriere,
                canDecrease = it.valoare > it.minim,
                canIncrease = false,
            )
        }
        // The lock always comes last, after the optional stepper.
        Lacat(meta)
    }
}

/**
 * Punctul unic de decizie:
 * Editabila (info) - atingere = editare. Blocata (muted) - atingere = motivul.
 */
@Composable
fun OspatarModificabil(
    modificare: Modificare,
    onClick: () -> Unit,
    onMotiv: (String) -> Unit,
    descriere: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    cantitate: CantitateInline? = null,
    meta: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // In the Editabila branch meta is ignored. In the Blocata branch onClick and label are dropped
    // and taps go to onMotiv with the reason instead.
    when (modificare) {
        // Editabila is matched by equality and Blocata by type, because only Blocata carries motiv
        // and poateScadea.
        Modificare.Editabila ->
            OspatarEditabil(
                onEdit = onClick,
                descriere = descriere,
                modifier = modifier,
                label = label,
                cantitate = cantitate,
                content = content,
            )
        is Modificare.Blocata ->
            OspatarBlocat(
                motiv = modificare.motiv,
                onMotiv = onMotiv,
                modifier = modifier,
                meta = meta,
                // stepperul rămâne doar dacă se poate scădea.
                cantitate = cantitate?.takeIf { modificare.poateScadea },
                content = content,
            )
    }
}

/** aceeași semantică, în forma de etichetă compactă */
@Composable
fun OspatarModificabilEticheta(
    modificare: Modificare,
    onClick: () -> Unit,
    onMotiv: (String) -> Unit,
    descriere: String,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // Any Modificare that is not Blocata gets the editable look and behaviour.
    val blocat = modificare as? Modificare.Blocata
    val ton = if (blocat != null) ospatarSurfaceMuted() else OspatarTones.info.bg

    // Unlike the rows, the tag has only horizontal padding and does not fill the width. The border
    // is added only in the locked state.
    Row(
        modifier =
            modifier.background(ton, ospatarCardShape())
                .then(
                    if (blocat != null) {
                        Modifier.border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                    } else {
                        Modifier
                    },
                )
                .clickable(
                    role = Role.Button,
                    onClickLabel = descriere,
                    onClick = { if (blocat == null) onClick() else onMotiv(blocat.motiv) },
                )
                .defaultMinSize(minHeight = OspatarDimens.touchTarget)
                .padding(horizontal = PpbSpacing.sm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xs),
    ) {
        content()
        // The tag uses the small 14 dp pencil, while rows use 18 dp.
        if (blocat != null) Lacat(null) else Creion(descriere, small = true)
    }
}

/**
 * Banda cu motivul blocării; nu apare dacă motivul lipsește.
 *
 * `key` resetează starea benzii când se schimbă motivul.
 */
@Composable
fun OspatarBandaMotiv(
    motiv: String?,
    onStinge: (String) -> Unit,
) {
    // A null reason draws nothing, so callers can pass the current reason unconditionally.
    if (motiv == null) return
    // Dismissing reports the exact reason that was shown, so the caller knows which message was
    // turned off.
    key(motiv) {
        OspatarBanda(
            text = motiv,
            tip = BandaTip.INFO,
            onDismiss = { onStinge(motiv) },
        )
    }
}

/**
 * Lacătul public, cu meta opțional.
 */
@Composable
fun OspatarLacat(meta: String? = null) = Lacat(meta)

/**
 * The icon takes the row's descriere as its content description, so the pencil is announced with
 * the same text as the row's click label.
 */
@Composable
private fun Creion(
    descriere: String,
    small: Boolean = false,
) {
    PpbIcon(
        icon = PpbIcons.editare,
        contentDescription = descriere,
        tint = OspatarTones.info.ink,
        size = if (small) 14.dp else 18.dp,
    )
}

/**
 * The lock's spoken text is fixed. The meta text, when present, appears beside it in muted ink.
 */
@Composable
private fun Lacat(meta: String?) {
    val t = ospatarTypography(LocalPpbDensity.current)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.xxs),
    ) {
        PpbIcon(
            icon = PpbIcons.lacat,
            contentDescription = "nu se mai modifică",
            tint = ospatarInkMuted(),
            size = 16.dp,
        )
        meta?.let { Text(it, color = ospatarInkMuted(), style = t.meta) }
    }
}

@Preview
@Composable
private fun PreviewModificabil() =
    PpbTheme {
    }

/**
 * The stepper holds no state: it shows valoare between a minus and a plus button. Each button's
 * spoken label is descriere with "Scade" or "Crește" in front.
 */
@Composable
fun OspatarStepper(
    valoare: Int,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
    descriere: String,
    canDecrease: Boolean = true,
    canIncrease: Boolean = true,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
    ) {
        StepperRotund("−", "Scade $descriere", canDecrease, onDecrease)
        Text(text = valoare.toString(), color = ospatarInk(), style = t.numericStrong)
        StepperRotund("+", "Crește $descriere", canIncrease, onIncrease)
    }
}

@Composable
private fun StepperRotund(
    simbol: String,
    descriere: String,
    activ: Boolean,
    onClick: () -> Unit,
) {
    val t = ospatarTypography(LocalPpbDensity.current)
    // A disabled button uses muted ink at 0.4 alpha.
    val ton = if (activ) ospatarInk() else ospatarInkMuted().copy(alpha = 0.4f)
    // The button is a square the size of the touch target, clipped to a circle. Its border
    // replaces the tone's alpha with 0.25 in both states, so only the border colour differs
    // between enabled and disabled. With enabled set to activ, a disabled button ignores taps and
    // is reported as disabled.
    Box(
        modifier =
            Modifier.size(OspatarDimens.touchTarget)
                .background(ospatarSurface(), CircleShape)
                .border(OspatarDimens.hairline, ton.copy(alpha = 0.25f), CircleShape)
                .clickable(enabled = activ, role = Role.Button, onClickLabel = descriere, onClick = onClick)
                .semantics { contentDescription = descriere },
        contentAlignment = Alignment.Center,
    ) {
        // The symbol is drawn in the same tone as the border, so a disabled button looks faded.
        Text(text = simbol, color = ton, style = t.numericStrong)
    }
}
