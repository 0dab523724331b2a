/*
 * Adapts TokenStore to PushTokenStore: lastRegistered reads and writes the token store's pushToken
 * property directly and keeps no value of its own.
 */
package ro.mirivio.staff.core.push

import javax.inject.Inject
import ro.mirivio.staff.core.auth.TokenStore

/** [PushTokenStore] kept in [TokenStore]'s push token. */
class TokenStorePushTokens @Inject constructor(
    private val tokenStore: TokenStore,
) : PushTokenStore {
    override var lastRegistered: String?
        get() = tokenStore.pushToken
        set(value) {
            tokenStore.pushToken = value
        }
}
