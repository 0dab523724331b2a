package ro.mirivio.staff.core.network

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds an `X-Request-Id` header (random UUID) to every outbound request.
 *
 * If the caller already set the header, we leave it.
 */
class RequestIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val incoming = chain.request()
        // If the caller already set this header, the request goes on unchanged, so a
        // caller-supplied id is never replaced.
        if (incoming.header(HEADER) != null) return chain.proceed(incoming)
        val tagged = incoming.newBuilder().header(HEADER, UUID.randomUUID().toString()).build()
        return chain.proceed(tagged)
    }

    companion object {
        const val HEADER = "X-Request-Id"
    }
}
