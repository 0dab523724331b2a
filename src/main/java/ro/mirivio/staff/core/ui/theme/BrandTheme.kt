package ro.mirivio.staff.core.ui.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holder-ul singleton al paletei live, ținută într-o stare observabilă Compose.
 */
public object BrandTheme {
    /**
     * Starts at flavorDefault, like LocalBrandPalette, so reads made before any apply() get the
     * flavor colours.
     */
    internal val state: MutableState<BrandPalette> = mutableStateOf(flavorDefault)

    /** Paleta curentă. */
    public val palette: BrandPalette
        get() = state.value

    /** Aplică brandul; fără brand revine la [flavorDefault]. */
    public fun apply(brand: Map<String, String>?) {
        // Replaces the whole palette at once; null gives flavorDefault.
        state.value = BrandPalette.fromBrand(brand)
    }
}
