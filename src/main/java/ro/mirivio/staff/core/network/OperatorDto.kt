package ro.mirivio.staff.core.network

// Nested reputation status, falling back to the flat reputation_status field.
val CustomerDto.effectiveReputation: String?
    get() = reputation?.status ?: reputation_status
