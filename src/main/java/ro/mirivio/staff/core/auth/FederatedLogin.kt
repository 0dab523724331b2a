package ro.mirivio.staff.core.auth

import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import ro.mirivio.staff.core.network.ApiErrors
import ro.mirivio.staff.core.network.LoginRequest
import ro.mirivio.staff.core.network.MeData
import ro.mirivio.staff.core.network.MeRestaurantEntry
import ro.mirivio.staff.core.network.PinLoginRequest
import ro.mirivio.staff.core.network.PinTokenData
import ro.mirivio.staff.core.network.TokenData
import ro.mirivio.staff.core.network.Wrapped

/**
 * Federated (email/password or PIN) login against an arbitrary host. It
 * authenticates a staff member, then builds one [StaffAccount] per
 * restaurant they can work for, against that host's own API.
 */
class FederatedLogin(
    private val json: Json,
    private val deviceName: () -> String,
) {
    /**
     * The paths have no leading slash, so they stay under any path prefix in the root instead of
     * resolving from the host root.
     */
    private interface FederatedApi {
        @POST("auth/token")
        suspend fun login(@Body body: LoginRequest): Wrapped<TokenData>

        @GET("me")
        suspend fun me(@Header("Authorization") bearer: String): Wrapped<MeData>

        /** PIN login against a registered host. */
        @POST("auth/pin")
        suspend fun pin(@Body body: PinLoginRequest): Wrapped<PinTokenData>
    }

    /**
     * Resolves a person registered as staff on another host of the
     * federation to [StaffAccount]s, by PIN.
     *
     * Mirrors [authenticate]: same base-URL normalisation, same `/auth/pin`
     * → `/me` merge, same account ids. The `/auth/pin` response is also
     * returned so the caller can read its data.
     */
    suspend fun authenticateWithPin(
        baseUrl: String,
        restaurantSlug: String,
        pin: String,
    ): Result<Pair<List<StaffAccount>, PinTokenData>> = runCatching {
        val root = if (baseUrl.endsWith('/')) baseUrl else "$baseUrl/"
        val api = apiFor(root)
        val auth = api.pin(PinLoginRequest(restaurantSlug, pin, deviceName()))
        val grant = auth.data
        // /me can only be called after login, because it is authorised with the bearer token that
        // login just issued.
        val me = api.me("Bearer ${grant.token}").data
        accountsFor(root, grant.token, grant.role, grant.abilities, me) to grant
    }.recoverCatching { e ->
        val detail = ApiErrors.detailOf(e)
        // Throwing inside recoverCatching keeps the Result a failure but replaces the cause with a
        // staff-facing message and the structured detail.
        throw HumanReadableError(ApiErrors.humanize(e, detail), e, detail)
    }

    suspend fun authenticate(
        baseUrl: String,
        email: String,
        password: String,
    ): Result<List<StaffAccount>> = runCatching {
        val root = if (baseUrl.endsWith('/')) baseUrl else "$baseUrl/"
        val api = apiFor(root)
        val auth = api.login(LoginRequest(email, password, deviceName()))
        val grant = auth.data
        val me = api.me("Bearer ${grant.token}").data
        accountsFor(root, grant.token, grant.role, grant.abilities, me)
    }.recoverCatching { e ->
        val detail = ApiErrors.detailOf(e)
        throw HumanReadableError(ApiErrors.humanize(e, detail), e, detail)
    }

    /**
     * A new client is built for each login, with a 10 s connect timeout and a 20 s read timeout.
     */
    private fun apiFor(root: String): FederatedApi {
        val retrofit = Retrofit.Builder()
            .baseUrl(root)
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build(),
            )
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
        return retrofit.create(FederatedApi::class.java)
    }

    companion object {
        /**
         * Pure: build one [StaffAccount] per restaurant in /me under the
         * auth token, role and abilities. The home restaurant is the one
         * matching /me's own `restaurant`; it comes first.
         */
        fun accountsFor(
            baseUrl: String,
            token: String,
            role: String,
            abilities: List<String>,
            me: MeData,
        ): List<StaffAccount> =
            expand(me)
                .map { link ->
                    StaffAccount(
                        id = StaffAccount.accountId(link.id, baseUrl),
                        baseUrl = baseUrl,
                        token = token,
                        role = role,
                        abilities = abilities,
                        abilitiesStale = me.abilities_stale,
                        restaurantId = link.id,
                        restaurantName = link.name,
                        brand = link.brand,
                        operationProfile = link.operation_profile,
                    )
                }

        /** /me's restaurants, falling back to its own restaurant, with the home one first. */
        private fun expand(me: MeData): List<MeRestaurantEntry> {
            // An empty restaurants list falls back to /me's own restaurant, so the result always
            // has at least one entry.
            val links = me.restaurants.ifEmpty {
                listOf(MeRestaurantEntry(me.restaurant.id, me.restaurant.name))
            }
            val home = me.restaurant.id
            // The sort is stable, so the home restaurant gets key 0 and moves to the front while
            // the rest keep /me's order.
            return links.sortedBy { if (it.id == home) 0 else 1 }
        }
    }
}
