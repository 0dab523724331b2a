package ro.mirivio.staff.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Tonuri pentru bannere/chip-uri. Valori CONSTANTE (nu depind de brand):
 * tonul transportă semnificația, textul pe el stă pe culoare fixă.
 */
public object OspatarBandaTones {
    /**
     * Fixed colours that do not come from BrandTheme, so apply() never changes them.
     */
    public val alerta: Color = Color(0xFFB3261E)
    public val info: Color = Color(0xFF1F5FAF)
    public val succes: Color = Color(0xFF2E5230)
    /** Alb fix — pe acele 3 fundaluri, pe toate brandurile. */
    public val text: Color = Color(0xFFFFFFFF)
}
