package ro.mirivio.staff.core.handover

/**
 * Persistența minimă a cozii de predări.
 */
interface HandoverQueueStore {
    /**
     * Both calls work on the whole queue as one list.
     */
    fun load(): List<QueuedHandover>
    fun save(queue: List<QueuedHandover>)
}
