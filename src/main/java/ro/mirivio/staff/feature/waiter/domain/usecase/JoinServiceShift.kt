package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Passes id, role and the nullable key straight through to the repository.
 */
class JoinServiceShift @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String, role: String, key: String?) = repo.join(id, role, key)
}
