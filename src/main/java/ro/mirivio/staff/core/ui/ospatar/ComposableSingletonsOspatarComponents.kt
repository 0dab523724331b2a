/*
 * Renders fixed sample screens from the ospatar components. The callbacks are empty and the text
 * and numbers are hard-coded, so nothing here reads or changes state. Category data is the one
 * exception: it comes from shared preview values. Some samples place the components in
 * OspatarShell slots. Others stack them in a padded Column spaced by PpbSpacing.sm. The lambdas
 * share no state and can be composed in any order.
 */
package ro.mirivio.staff.core.ui.ospatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ro.mirivio.staff.core.ui.theme.PpbSpacing

/**
 * Full order-entry screen. The footer's 4 items and lei(173.0) repeat the itemCount and total
 * passed to OspatarTotalsBar, so change both places together.
 */
internal val lambda_1: @Composable () -> Unit = {
	OspatarShell(
		topBar = {
			OspatarMasaBar(tableNumber = 14, seats = 4, opened = true, onTap = {}, trailing = {})
		},
		banner = {
			OspatarBanda("S-04 \u00B7 2 preparate gata la buc\u0103t\u0103rie \u00B7 acum", BandaTip.SUCCES)
		},
		footer = {
			OspatarPrimaryButton("Trimite \u00B7 4 \u00B7 ${lei(173.0)}", onClick = {})
		},
		content = {
			Column(
				modifier = Modifier.padding(PpbSpacing.lg),
				verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
			) {
				// The value stays empty because onChange discards input, so the placeholder is
				// what shows.
				OspatarSearchBar(value = "", onChange = {}, placeholder = "Caut\u0103 \u00EEn meniu...")
				// These arguments are previewCategories and previewSelectedCategory, not literals,
				// so editing them also changes this sample.
				OspatarCategoryChips(
					previewCategories,
					previewSelectedCategory,
				)
				OspatarItemRow(name = "Ceaf\u0103 de porc", price = lei(41.0)) {
					OspatarCounter(value = 1, onIncrement = {}, onDecrement = {}, minusLabel = "Ceaf\u0103 de porc, minus")
				}
				OspatarTotalsBar(
					itemCount = 4,
					total = lei(173.0),
					saving = null,
				)
			}
		},
	)
}

/**
 * Named arguments let banner follow content. The progress value 2.0f / 5.0f evaluates to 0.4f.
 */
internal val lambda_2: @Composable () -> Unit = {
	OspatarShell(topBar = {
		OspatarMasaBar(tableNumber = 14, seats = 4, opened = true, onTap = {}, trailing = {})
	}, content = {
		OspatarOrderHero(tableNumber = 14, seats = 4, progress = 2.0f / 5.0f, status = OspatarMasaStatus.SERVING, action = {})
	}, banner = {
		OspatarBanda("F\u0103r\u0103 re\u021Bea de 2 min \u00B7 comanda se trimite singur\u0103", BandaTip.ALERTA)
	})
}

internal val lambda_3: @Composable () -> Unit = {
	Column(
		modifier = Modifier.padding(PpbSpacing.lg),
		verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
	) {
		// Quantities 2 + 1 + 1 = 4 and prices 85 + 60 + 28 = 173 give the count and sum on the
		// Trimite button below.
		OspatarOrderLine(qty = 2, name = "Ceaf\u0103 de porc", price = lei(85.0), note = "f\u0103r\u0103 ceap\u0103", state = OspatarLineState.PREPARING, minutes = 4)
		OspatarOrderLine(qty = 1, name = "Dorad\u0103 la gr\u0103tar", price = lei(60.0), weight = "~300 g", state = OspatarLineState.READY)
		// Each line passes a different optional argument: note with minutes, weight, or
		// rejectReason, according to its state.
		OspatarOrderLine(qty = 1, name = "Ciorb\u0103 de burt\u0103", price = lei(28.0), state = OspatarLineState.REJECTED, rejectReason = "nu mai avem")
		OspatarPrimaryButton("Trimite \u00B7 4 \u00B7 ${lei(173.0)}", onClick = {})
		OspatarSecondaryButton("Mai multe", onClick = {})
	}
}

internal val lambda_4: @Composable () -> Unit = {
	Column(
		modifier = Modifier.padding(PpbSpacing.lg),
		verticalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
	) {
		// The first and third banners pass action and onAction, while the middle one passes
		// neither.
		OspatarBanda("S-04 \u00B7 2 preparate gata la buc\u0103t\u0103rie \u00B7 acum", BandaTip.SUCCES, action = "Vezi", onAction = {})
		OspatarBanda("F\u0103r\u0103 re\u021Bea de 2 min \u00B7 comanda se trimite singur\u0103", BandaTip.ALERTA)
		OspatarBanda("Ciorb\u0103 de burt\u0103 \u00B7 nu mai avem", BandaTip.ALERTA, action = "Alege altceva", onAction = {})
		Row(
			horizontalArrangement = Arrangement.spacedBy(PpbSpacing.sm),
			verticalAlignment = Alignment.Top,
		) {
			// The two chips pass selected = true and selected = false, so both values appear in
			// one row.
			OspatarSuggestionChip("f\u0103r\u0103 ceap\u0103", selected = true, onTap = {})
			OspatarSuggestionChip("bine f\u0103cut", selected = false, onTap = {})
		}
	}
}
