package ro.mirivio.staff.core.auth

import ro.mirivio.staff.core.network.ApiErrorDetail

/**
 * A non-2xx / transport failure that's safe to show to staff.
 *
 * [detail] is the structured error detail from the API (null for plain
 * transport failures). It is carried alongside the humanised [message].
 */
class HumanReadableError(
    message: String,
    cause: Throwable? = null,
    val detail: ApiErrorDetail? = null,
) : Exception(message, cause)
