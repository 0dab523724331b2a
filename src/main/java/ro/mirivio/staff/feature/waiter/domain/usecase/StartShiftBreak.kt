/*
 * Forwards the id to the repository's breakShift call and returns its result; nothing is checked
 * beforehand.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

class StartShiftBreak @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.breakShift(id)
}
