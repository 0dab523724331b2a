package ro.mirivio.staff.feature.waiter.data.offline

import kotlinx.serialization.json.Json

/** Json-ul cozii offline: intrările și payload-urile lor. */
val outboxJson = Json { ignoreUnknownKeys = true }
