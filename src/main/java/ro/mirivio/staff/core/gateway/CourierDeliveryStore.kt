package ro.mirivio.staff.core.gateway

/**
 * Contractul persistenței livrărilor curierului: coada de progres neconfirmat
 * și detaliul livrării (JSON), pe fiecare livrare.
 */
interface CourierDeliveryStore {
    /**
     * Queue and detail are both stored per publicId, one entry for each delivery.
     */
    fun loadQueue(publicId: String): List<QueuedProgress>
    fun saveQueue(publicId: String, queue: List<QueuedProgress>)
    fun loadDetail(publicId: String): String?
    fun saveDetail(publicId: String, json: String)
}
