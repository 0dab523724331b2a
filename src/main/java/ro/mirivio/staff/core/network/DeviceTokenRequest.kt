/*
 * Serializable wrapper carrying one FCM token, encoded under the key fcm_token.
 */
package ro.mirivio.staff.core.network

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenRequest(
  val fcm_token: String,
)
