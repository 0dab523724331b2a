/*
 * Forwards the id to the repository's shifts call and returns that result with no filtering.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

class LoadAvailableShifts @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.shifts(id)
}
