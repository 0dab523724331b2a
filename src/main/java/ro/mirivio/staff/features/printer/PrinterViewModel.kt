/*
 * Exposes the printer screen's state as a StateFlow and runs printer actions against the
 * controller. The init collector copies each controller state into the snapshot for the view
 * model's lifetime, while refresh pulls devices, address and code page on demand. Every action
 * goes through act, which sets busy, clears old feedback, runs its block in viewModelScope and
 * ends with either a success message and freshly read devices or an error text.
 */
package ro.mirivio.staff.features.printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.mirivio.staff.core.printing.PrintServiceSupervisor
import ro.mirivio.staff.core.printing.PrinterController
import ro.mirivio.staff.core.printing.PrinterDevice
import ro.mirivio.staff.core.printing.PrinterFailure

/**
 * Drives the printer screen: mirrors the controller's live printer state and runs
 * printer actions, one at a time.
 */
class PrinterViewModel @Inject constructor(
    private val controller: PrinterController,
    private val printService: PrintServiceSupervisor,
) : ViewModel() {

    /**
     * Single source of all screen state; each update replaces it with a copy, so the fields change
     * together.
     */
    private val local = MutableStateFlow(PrinterUiState())

    /**
     * Read-only view of local, typed as StateFlow so callers cannot write to it.
     */
    val ui: StateFlow<PrinterUiState> = local

    init {
        // Mirror the controller's printer state live.
        controller.state.onEach { state ->
            local.value = local.value.copy(printer = state)
        }.launchIn(viewModelScope)
    }

    /** Re-reads paired devices and remembered settings. */
    fun refresh() {
        local.value = local.value.copy(
            devices = controller.paired(),
            selectedAddress = controller.address,
            codePage = controller.codePage,
        )
    }

    fun select(device: PrinterDevice) = act(success = "Imprimantă aleasă: ${device.name}") {
        controller.select(device)
        // Resyncs the print service after the selection changes; the test and probe actions skip
        // this step.
        printService.sync()
    }

    fun forget() = act(success = "Imprimanta a fost uitată. Bucătăria rămâne fără hârtie.") {
        controller.forget()
        printService.sync()
    }

    fun testPrint() = act(success = "A plecat la imprimantă. Uită-te la hârtie.") {
        controller.testPrint()
    }

    fun fontProbe() =
        act(success = "Trei hârtii au plecat la imprimantă: A, B și C. Alege de pe ele.") {
            controller.fontProbe()
        }

    fun dismissMessage() {
        local.value = local.value.copy(message = null, error = null)
    }

    /**
     * Runs one printer action, reporting its outcome.
     *
     * A [PrinterFailure] is shown with its own reason; any other error is shown with its message.
     */
    private fun act(success: String, block: suspend () -> Unit) {
        // A second tap while an action runs is dropped, not queued, because busy is set before the
        // coroutine starts.
        if (local.value.busy) return
        local.value = local.value.copy(busy = true, message = null, error = null)
        viewModelScope.launch {
            try {
                block()
                // On success only devices is re-read, so a selection or forget shows up in the
                // list; selectedAddress and codePage are not refreshed here.
                local.value = local.value.copy(
                    busy = false,
                    message = success,
                    devices = controller.paired(),
                )
            } catch (failure: PrinterFailure) {
                local.value = local.value.copy(busy = false, error = failure.reason)
            } catch (e: Throwable) {
                local.value = local.value.copy(
                    busy = false,
                    error = "Nu s-a putut: ${e.message ?: "eroare necunoscută"}",
                )
            }
        }
    }
}
