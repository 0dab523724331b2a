/*
 * Builds the app's one shared HTTP stack for injection: a lenient Json, an AuthInterceptor tied to
 * the account store and session events, an OkHttp client, Retrofit, and the ApiService created
 * from it. Each provider is a singleton and feeds the next, so every API call shares one client
 * and one set of interceptors.
 */
package ro.mirivio.staff.core.network

import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ro.mirivio.staff.BuildConfig
import ro.mirivio.staff.core.auth.AccountStore
import ro.mirivio.staff.core.auth.SessionEvents

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun json(): Json = Json {
        // We accept API output even if it includes fields we don't model.
        ignoreUnknownKeys = true
    }

    @Provides
    @Singleton
    fun authInterceptor(accounts: AccountStore, sessionEvents: SessionEvents): AuthInterceptor =
        AuthInterceptor(
            accounts = accounts,
            sessionEvents = sessionEvents,
            defaultBaseUrl = BuildConfig.API_BASE_URL,
        )

    /**
     * OkHttp calls application interceptors in the order they are added, so RequestIdInterceptor
     * handles each request before AuthInterceptor does.
     */
    @Provides
    @Singleton
    fun okHttp(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            // The request-id interceptor is added before the auth interceptor.
            .addInterceptor(RequestIdInterceptor())
            .addInterceptor(authInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()

    /**
     * Uses the same base URL as AuthInterceptor's default, and decodes bodies with the shared
     * Json, so unknown response fields are ignored.
     */
    @Provides
    @Singleton
    fun retrofit(okHttp: OkHttpClient, json: Json): Retrofit =
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(okHttp)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    @Provides
    @Singleton
    fun apiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
