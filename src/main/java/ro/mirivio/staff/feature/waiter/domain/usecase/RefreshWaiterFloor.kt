package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Differs from LoadWaiterFloor only by passing false to floor, so a failed refresh returns its error
 * rather than the cached floor.
 */
class RefreshWaiterFloor @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.floor(id, false)
}
