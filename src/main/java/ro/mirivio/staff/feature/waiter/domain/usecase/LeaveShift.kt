/*
 * Forwards the id unchanged to the repository's leave call and returns its result as is.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

class LeaveShift @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke(id: String) = repo.leave(id)
}
