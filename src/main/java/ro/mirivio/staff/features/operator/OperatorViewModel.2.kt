package ro.mirivio.staff.features.operator

// Coduri de eroare întoarse de backend pentru cheile de idempotență.
private const val IDEMPOTENCY_MISMATCH = "IDEMPOTENCY_PAYLOAD_MISMATCH"
/**
 * Must match the backend's error code string character for character.
 */
private const val IDEMPOTENCY_PENDING = "IDEMPOTENCY_OPERATION_PENDING"
