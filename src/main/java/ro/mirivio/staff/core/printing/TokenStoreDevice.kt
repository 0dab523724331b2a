/*
 * Makes the printer id read the token store's device name on each access, so it follows later
 * changes to that name.
 */
package ro.mirivio.staff.core.printing

import javax.inject.Inject
import javax.inject.Singleton

import ro.mirivio.staff.core.auth.TokenStore

/** Numele imprimantei = numele device-ului. */
@Singleton
class TokenStoreDevice @Inject constructor(
    private val tokenStore: TokenStore,
) : PrintDevice {
    override val id: String
        get() = tokenStore.deviceName
}
