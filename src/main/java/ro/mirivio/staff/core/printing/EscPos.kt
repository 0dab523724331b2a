package ro.mirivio.staff.core.printing

/**
 * Constantele comune ESC/POS folosite la compunerea bonurilor.
 */
object EscPos {

    /** Lățimea standard a benzii la font normal (32 caractere). */
    const val COLUMNS = 32

    /** Lățimea benzii la font DUBLU (16 caractere). */
    const val COLUMNS_DOUBLE = 16

    private const val ESC = 0x1B
    private const val GS = 0x1D

    /** Modurile de aliniere (ESC a). */
    const val ALIGN_LEFT = 0
    const val ALIGN_CENTER = 1

    /** Modurile de mărime a caracterelor (GS !). */
    const val NORMAL = 0x00
    const val DOUBLE_WIDTH = 0x10
    const val DOUBLE_HEIGHT = 0x01
    /**
     * The width and height bits combine as 0x10 or 0x01 = 0x11. Double width halves the line from
     * COLUMNS to COLUMNS_DOUBLE.
     */
    const val DOUBLE_BOTH = DOUBLE_WIDTH or DOUBLE_HEIGHT
}
