/*
 * Passes the id to the repository's shifts call, the same call LoadAvailableShifts makes, and
 * returns its result.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

class SelectWaiterLocation @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.shifts(id)
}
