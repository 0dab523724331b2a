package ro.mirivio.staff.feature.waiter.domain.usecase

import java.util.UUID
import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Passes id, role and the key through to the repository; without a key a fresh one is made.
 */
class JoinServiceShift @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String, role: String, key: String?) = repo.join(id, role, key ?: UUID.randomUUID().toString())
}
