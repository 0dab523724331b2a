package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Differs from LoadWaiterFloor only by passing true to floor.
 */
class RefreshWaiterFloor @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.floor(id, true)
}
