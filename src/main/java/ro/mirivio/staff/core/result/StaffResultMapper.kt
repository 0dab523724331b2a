/*
 * Turns exceptions from the data layer into StaffResult values. failure sorts an exception by its
 * type and hands HTTP errors to http, which reads the JSON error body through parseError, records
 * the failure in ErrorJournal and picks a variant by status code. staffCall wraps a suspend block
 * so that callers get Success or a mapped failure instead of an exception, while coroutine
 * cancellation still propagates.
 */
package ro.mirivio.staff.core.result

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import retrofit2.HttpException

import ro.mirivio.staff.core.auth.HumanReadableError
import ro.mirivio.staff.core.errors.ErrorJournal

object StaffResultMapper {
    /**
     * A HumanReadableError is mapped again through its cause, so a wrapped timeout still yields
     * Timeout. Without a cause it becomes UnknownError holding the wrapper itself.
     */
    fun failure(t: Throwable): StaffResult<Nothing> = when (t) {
        is HumanReadableError -> t.cause?.let { failure(it) } ?: StaffResult.UnknownError(t)
        is SocketTimeoutException,
        is InterruptedIOException -> StaffResult.Timeout
        is UnknownHostException,
        is SocketException -> StaffResult.Offline
        is HttpException -> http(t)
        else -> StaffResult.UnknownError(t)
    }

    private fun http(e: HttpException): StaffResult<Nothing> {
        // A 401 returns before any parsing or journaling, so expired sessions are never recorded.
        if (e.code() == 401) return StaffResult.Unauthorized
        val (code, msg) = parseError(e)
        // For example, a 404 whose body has no message gives "Eroare 404.".
        val fallback = msg ?: "Eroare ${e.code()}."
        // Record the failure in the journal; errors while recording are ignored
        runCatching {
            val raw = e.response()?.raw()
            ErrorJournal.record(
                status = e.code(),
                code = code,
                method = raw?.request?.method,
                route = raw?.request?.url?.encodedPath,
                requestId = raw?.header("X-Request-Id") ?: raw?.request?.header("X-Request-Id"),
                message = fallback,
            )
        }
        return when (e.code()) {
            403 -> StaffResult.Forbidden(code, fallback)
            409 -> StaffResult.Conflict(code, fallback)
            // fieldErrors stays empty because the body parser only extracts a code and a message.
            422 -> StaffResult.ValidationError(message = fallback, code = code)
            in 500..599 -> StaffResult.ServerError(e.code(), fallback)
            else -> StaffResult.ServerError(e.code(), fallback)
        }
    }

    private fun parseError(e: HttpException): Pair<String?, String?> {
        // If reading the body throws, both the code and the message are null.
        val raw = runCatching {
            e.response()?.errorBody()?.string().orEmpty()
        }.getOrNull() ?: return null to null
        return runCatching {
            val root = Json.parseToJsonElement(raw).jsonObject
            val err = root["error"]?.jsonObject
            // A body like {"message":"x"} yields a null code and "x", because error.message is
            // tried first and the top-level message is used only as a fallback.
            val code = err?.get("code")?.jsonPrimitive?.content
            val message = err?.get("message")?.jsonPrimitive?.content
                ?: root["message"]?.jsonPrimitive?.content
            code to message
        }.getOrDefault(null to null)
    }
}

/**
 * Rulează `block` și întoarce rezultatul ca [StaffResult] în loc să arunce.
 *
 * Orice eroare aruncată din `block`, în afară de anulare, se prinde aici și se transformă prin [StaffResultMapper.failure].
 */
suspend fun <T> staffCall(block: suspend () -> T): StaffResult<T> {
    @Suppress("TooGenericExceptionCaught") // marginea: oricare poate cădea din data layer
    return try {
        StaffResult.Success(block())
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops rather than being reported
        // as UnknownError.
        throw e
    } catch (e: Throwable) {
        StaffResultMapper.failure(e)
    }
}
