package ro.mirivio.staff.core.network

import java.io.IOException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Citește corpul standard `{"error":{"code","message"}}` pe care îl trimite
 * serverul când o cerere eșuează, și îl traduce într-un mesaj care se poate
 * arăta unui om — nu o trace de exception.
 *
 * Pentru codurile pe care le cunoaștem noi, arătăm textul nostru în locul
 * `message`-ului trimis de server.
 */
object ApiErrors {

    /**
     * Extra fields in the error body don't break decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** Textele noastre, per `code`. Restul cad pe `message`-ul serverului. */
    private val MESAJELE_NOASTRE = mapOf(
        "account_deactivated" to "Contul tău a fost dezactivat. Vorbește cu managerul.",
    )

    /**
     * Mesajul de arătat oamenilor pentru o cerere care a eșuat.
     *
     * • eroarea serverului  → textul nostru pe cod, altfel `message`-ul lui
     * • fără rețea          → „verifică rețeaua"
     * • orice altceva       → unul generic, niciodată o clasă de exception
     */
    fun humanize(t: Throwable, detail: ApiErrorDetail? = detailOf(t)): String {
        if (detail != null) {
            // A blank server message counts as missing.
            return MESAJELE_NOASTRE[detail.code]
                ?: detail.message.takeUnless { it.isBlank() }
                ?: MESAJUL_GENERIC
        }
        // This is checked before IOException, so an HTTP error anywhere in the chain wins over a
        // network error.
        if (generateSequence(t) { it.cause }.any { it is HttpException }) return MESAJUL_GENERIC
        if (generateSequence(t) { it.cause }.any { it is IOException }) return "Nu te poți conecta la server. " +
            "Verifică rețeaua și încearcă din nou."
        return "Ceva n-a mers. Încearcă din nou."
    }

    /**
     * Detaliul erorii de API, dacă există, luat din primul [HttpException]
     * din lanțul de cauze.
     */
    fun detailOf(t: Throwable): ApiErrorDetail? {
        val http = generateSequence(t) { it.cause }
            .filterIsInstance<HttpException>().firstOrNull() ?: return null
        return body(http)?.error
    }

    /**
     * Corpul erorii de API. Citește [HttpException.response] `.errorBody()` —
     * corpul unui HTTP-error e un stream de un singur consum, și dacă cineva
     * îl citește înainte, noi nu mai vedem codul și cădem pe mesajul generic.
     */
    private fun body(e: HttpException): ApiErrorBody? = runCatching {
        // Any read or decode failure yields null, so an already-consumed or malformed body falls
        // back to the generic text. A caller that has already called detailOf should pass that
        // detail to humanize, because a second read finds the body used up.
        e.response()?.errorBody()?.string()
            ?.let { json.decodeFromString(ApiErrorBody.serializer(), it) }
    }.getOrNull()

    private const val MESAJUL_GENERIC = "Serverul a refuzat cererea. Încearcă din nou."
}
