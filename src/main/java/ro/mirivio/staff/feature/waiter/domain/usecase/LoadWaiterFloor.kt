package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

/**
 * Omits floor's second argument, unlike RefreshWaiterFloor, which passes false.
 */
class LoadWaiterFloor @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.floor(id)
}
