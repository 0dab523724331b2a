/*
 * Takes no input and returns whatever the repository's bootstrap call produces, suspending until
 * it finishes.
 */
package ro.mirivio.staff.feature.waiter.domain.usecase

import javax.inject.Inject

import ro.mirivio.staff.feature.waiter.domain.repository.WaiterRepository

class LoadWaiterBootstrap @Inject constructor(private val repo: WaiterRepository) {
    suspend operator fun invoke() = repo.bootstrap()
}
