/*
 * Tests how WaiterRepositoryImpl falls back on WaiterCache. After a live bootstrap and floor have
 * been fetched, an UnknownHostException returns the same data marked stale. Other exceptions, and
 * RefreshWaiterFloor, report the error instead. The ApiService is a proxy that throws on every
 * method except waiterBootstrap and waiterFloor. Those two take the next item from one shared
 * queue and either return it wrapped or throw it, so the order in which items are queued must
 * follow the order of the calls.
 */
package ro.mirivio.staff.feature.waiter.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.mirivio.staff.core.network.ApiService
import ro.mirivio.staff.core.network.Wrapped
import ro.mirivio.staff.core.result.StaffResult
import ro.mirivio.staff.feature.waiter.data.local.WaiterCache
import ro.mirivio.staff.feature.waiter.data.remote.WaiterBootstrapDto
import ro.mirivio.staff.feature.waiter.data.remote.WaiterFloorDto
import ro.mirivio.staff.feature.waiter.domain.model.WaiterBootstrap
import ro.mirivio.staff.feature.waiter.domain.model.WaiterFloor
import ro.mirivio.staff.feature.waiter.domain.usecase.RefreshWaiterFloor

/** Offline, the waiter still sees the last bootstrap and floor, marked stale; other failures are not hidden. */
@RunWith(RobolectricTestRunner::class)
class WaiterRepositoryOfflineTest {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * A shared location fragment in both fixtures, so bootstrap and floor name the same location 7
     * and structure version 3.
     */
    private val location = """{"id":7,"name":"Sala mare","shift_join_mode":"SELF_JOIN","structure_version":3}"""
    private val bootstrapDto = json.decodeFromString<WaiterBootstrapDto>(
        """{"user":{"id":1,"name":"Ana","roles":["WAITER"]},"restaurant":{"name":"La Mircea"},"locations":[$location]}""",
    )
    private val floorDto = json.decodeFromString<WaiterFloorDto>(
        """{"location":$location,"assignment_context":{},"structure_version":3,"assignment_version":9,
           "generated_at":"2024-05-01T18:00:00Z",
           "restaurant_tables":[{"id":12,"service_area_id":2,"code":"T12","name":"Masa 12","status":"FREE","is_visible":true}]}""",
    )

    // Each call takes the next answer: a DTO to return or a throwable to throw.
    private val answers = ArrayDeque<Any>()
    /**
     * A queued Throwable is thrown from inside the suspend API call, which is how the repository
     * meets a network failure; removeFirst fails the test if there are more calls than queued
     * answers.
     */
    private fun <T> next(): T = answers.removeFirst().let { if (it is Throwable) throw it else @Suppress("UNCHECKED_CAST") (it as T) }

    private val unused = Proxy.newProxyInstance(ApiService::class.java.classLoader, arrayOf(ApiService::class.java)) { _, m, _ ->
        error("unexpected ${m.name}")
    } as ApiService
    /**
     * Only the two endpoints used here are overridden; any other ApiService call throws.
     */
    private val api = object : ApiService by unused {
        override suspend fun waiterBootstrap(): Wrapped<WaiterBootstrapDto> = Wrapped(next())
        override suspend fun waiterFloor(location: Long): Wrapped<WaiterFloorDto> = Wrapped(next())
    }
    private val repo = WaiterRepositoryImpl(api, WaiterCache(ApplicationProvider.getApplicationContext<Context>()))

    @Test
    fun offlineServesTheCachedBootstrapAndFloorAsStaleSuccess() = runBlocking {
        // Order matters: bootstrap, then floor, take the two DTOs live, and the next bootstrap and
        // floor each meet UnknownHostException.
        answers.addAll(listOf(bootstrapDto, floorDto, UnknownHostException(), UnknownHostException()))
        val live = repo.bootstrap() as StaffResult.Success<WaiterBootstrap>
        val liveFloor = repo.floor("7") as StaffResult.Success<WaiterFloor>
        assertFalse(live.value.isStale || liveFloor.value.isStale)

        val cached = repo.bootstrap() as StaffResult.Success<WaiterBootstrap>
        // The cached value equals the live one apart from isStale, so the cache round trip loses
        // nothing.
        assertEquals(live.value.copy(isStale = true), cached.value)
        val cachedFloor = repo.floor("7") as StaffResult.Success<WaiterFloor>
        assertEquals(liveFloor.value.copy(isStale = true), cachedFloor.value)
        // Table ids come back as strings, so the numeric id 12 becomes "12".
        assertEquals(listOf("12"), cachedFloor.value.tables.map { it.id })
    }

    @Test
    fun otherFailuresAndARefusedCacheReturnTheError() = runBlocking {
        // The third answer, IllegalStateException, is for bootstrap; the fourth,
        // UnknownHostException, is taken by the refresh below.
        answers.addAll(listOf(bootstrapDto, floorDto, IllegalStateException("bad payload"), UnknownHostException()))
        // These live calls fill the cache, so the failures that follow show the cache being passed
        // over, not missing.
        repo.bootstrap()
        repo.floor("7")
        // Only offline and timeout fall back; an unknown error is reported as it is.
        assertTrue(repo.bootstrap() is StaffResult.UnknownError)
        // A refresh refuses the cache.
        assertEquals(StaffResult.Offline, RefreshWaiterFloor(repo)("7"))
    }

    @Test
    fun offlineWithNothingCachedReturnsOffline() = runBlocking {
        // With no successful call earlier in this test, Offline is passed through for both.
        answers.addAll(listOf(UnknownHostException(), UnknownHostException()))
        assertEquals(StaffResult.Offline, repo.bootstrap())
        assertEquals(StaffResult.Offline, repo.floor("7"))
    }
}
