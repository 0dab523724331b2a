/*
 * Holds one immutable snapshot of the printer screen: live printer state, paired devices, chosen
 * address and code page, a busy flag and feedback texts.
 */
package ro.mirivio.staff.features.printer

import ro.mirivio.staff.core.printing.EscPosCodePage
import ro.mirivio.staff.core.printing.PrinterDevice
import ro.mirivio.staff.core.printing.PrinterState

data class PrinterUiState(
    val printer: PrinterState = PrinterState(),
    val devices: List<PrinterDevice> = emptyList(),
    val selectedAddress: String? = null,
    val codePage: EscPosCodePage = EscPosCodePage.ASCII,
    val busy: Boolean = false,
    val message: String? = null,
    val error: String? = null,
)
