package ro.mirivio.staff.core.auth

/** A PIN login result: the account plus the person's name and whether this is a test device. */
data class PinLoginResult(
    val account: StaffAccount,
    val personName: String,
    val isTestDevice: Boolean,
)
