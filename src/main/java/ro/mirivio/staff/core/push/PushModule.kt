/*
 * Wires the push contracts to their implementations in Hilt's application-wide component, so
 * injecting FcmTokenSource, DeviceRegistrationApi or PushTokenStore yields the Firebase, Retrofit
 * and token-store classes.
 */
package ro.mirivio.staff.core.push

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Legăturile pentru push: contractele ([FcmTokenSource],
 * [DeviceRegistrationApi], [PushTokenStore]) primesc aici implementările lor.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PushModule {

    @Binds
    @Singleton
    abstract fun tokenSource(impl: FirebaseTokenSource): FcmTokenSource

    @Binds
    @Singleton
    abstract fun deviceApi(impl: RetrofitDeviceRegistrationApi): DeviceRegistrationApi

    @Binds
    @Singleton
    abstract fun pushTokenStore(impl: TokenStorePushTokens): PushTokenStore
}
