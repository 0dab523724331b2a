package ro.mirivio.staff.core.push

import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

import kotlinx.coroutines.tasks.await

/** Tokenul FCM curent, cerut de la FirebaseMessaging. */
class FirebaseTokenSource @Inject constructor() : FcmTokenSource {
    /**
     * await() suspends on the Firebase Task and rethrows its failure.
     */
    override suspend fun current(): String = FirebaseMessaging.getInstance().token.await()
}
