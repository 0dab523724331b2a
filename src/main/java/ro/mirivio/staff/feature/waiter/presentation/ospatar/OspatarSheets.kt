package ro.mirivio.staff.feature.waiter.presentation.ospatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.mirivio.staff.core.ui.ospatar.NumeProdus
import ro.mirivio.staff.core.ui.ospatar.ospatarCardShape
import ro.mirivio.staff.core.ui.ospatar.ospatarDivider
import ro.mirivio.staff.core.ui.ospatar.ospatarInk
import ro.mirivio.staff.core.ui.ospatar.ospatarSurface
import ro.mirivio.staff.core.ui.theme.OspatarDimens
import ro.mirivio.staff.core.ui.theme.PpbSpacing
import ro.mirivio.staff.core.ui.theme.localPpbDensity
import ro.mirivio.staff.core.ui.theme.ospatarTypography

const val MOTIV_MIN = 3
const val MOTIV_MAX = 500

private val MUTARE_PLACA_MIN = 104.dp
private val MUTARE_GRILA_MAX = 380.dp

@Composable
private fun SheetFrame(
    title: String,
    content: @Composable ColumnScopeAlias.() -> Unit,
) {
    val type = ospatarTypography(localPpbDensity.current)
    // The background and border come before the inset paddings, so the surface also spans the
    // navigation bar and keyboard area. imePadding only moves the content above the keyboard.
    Column(
        Modifier
            .fillMaxWidth()
            .background(ospatarSurface(), ospatarCardShape())
            .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
            .navigationBarsPadding()
            .imePadding()
            .padding(PpbSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(title, style = type.titleM, color = ospatarInk())
        ColumnScopeAlias.content()
    }
}

/** Foaie cu conținut derulabil: titlul și acțiunile de jos rămân afară din zona de scroll;
 *  conținutul scrolează în limita înălțimii disponibile. */
@Composable
private fun SheetFrameDerulabil(
    title: String,
    jos: @Composable () -> Unit,
    content: @Composable ColumnScopeAlias.() -> Unit,
) {
    val type = ospatarTypography(localPpbDensity.current)
    // Foaia nu crește peste bara de status: heightIn(max) o plafonează, iar zona de scroll din
    // interior preia conținutul, cu acțiunile de jos mereu vizibile.
    val topBar = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // BoxWithConstraints supplies maxHeight, the space offered by the parent, which the status bar
    // height is subtracted from below.
    BoxWithConstraints {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight - topBar)
                .background(ospatarSurface(), ospatarCardShape())
                .border(OspatarDimens.hairline, ospatarDivider(), ospatarCardShape())
                .navigationBarsPadding()
                .imePadding()
                .padding(PpbSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(title, style = type.titleM, color = ospatarInk())
            // weight(1f, fill = false) lets the scroll area shrink to its content when short, but
            // caps it at the space left after the title and bottom actions once the sheet hits its
            // height limit, so the actions are never pushed out. verticalScroll needs that bounded
            // height to scroll at all.
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(PpbSpacing.md),
                horizontalAlignment = Alignment.Start,
            ) {
                ColumnScopeAlias.content()
            }
            jos()
        }
    }
}

/** Numele produsului din foaia configuratorului: cu mărimea atașată (NumeProdus.cuMarime);
 *  fără mărime, doar numele. */
fun titluFoaieProdus(nume: String, marime: String? = null): String = NumeProdus.cuMarime(nume, marime)

/** Totalul configuratorului: (prețul pasului de porție, altfel prețul de bază, + suplimentul de
 *  garnitură) × cantitate. */
fun configuratorTotal(state: ConfiguratorState): Double =
    ((state.step?.price ?: state.product.base_price) +
        suplimentGarnitura(state.product, state.garnitura)) * state.quantity
