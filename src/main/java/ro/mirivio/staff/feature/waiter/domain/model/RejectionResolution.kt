package ro.mirivio.staff.feature.waiter.domain.model

/** Cum se rezolvă o linie respinsă. [wire] = valoarea trimisă. */
enum class RejectionResolution(val wire: String) {
    /**
     * Wire values are sent as-is; changing one alters the request.
     */
    REPLACE_WITH_SUGGESTION("replace_with_suggestion"),
    REPLACE_WITH_PRODUCT("replace_with_product"),
    REMOVE("remove"),
}
