package ro.mirivio.staff.feature.waiter.data.offline

/**
 * Persistența cozii offline a ospătarului.
 */
interface OspatarOutboxStore {
    /**
     * Receives the full current list on every change and replaces what was stored.
     */
    fun save(entries: List<OutboxEntry>)
    fun load(): List<OutboxEntry>
}
