// Stand-in backend (stubs/, not the real server): the shape of stub-seed.json, the in-memory
// state StubBackend starts from and changes. Field names follow the seed file.
package ro.mirivio.staff.stubs

import kotlinx.serialization.Serializable

@Serializable
data class SeedRestaurant(
    val id: Long,
    val name: String,
    val slug: String,
    val operation_profile: String? = null,
    val brand: Map<String, String>? = null,
)

@Serializable
data class SeedStaff(
    val id: Int,
    val name: String,
    val email: String,
    val password: String,
    val pin: String,
    val role: String,
    val restaurants: List<Long>,
    var abilities: List<String>,
)

@Serializable
data class SeedTable(val id: Long, val code: String, val name: String, val seats: Int)

@Serializable
data class SeedArea(val id: Long, val name: String, val tables: List<SeedTable>)

@Serializable
data class SeedLocation(val id: Long, val restaurant: Long, val name: String, val areas: List<SeedArea>)

@Serializable
data class SeedVariant(val id: Long, val name: String, val price: Double)

@Serializable
data class SeedOption(val id: Long, val name: String, val price: Double)

@Serializable
data class SeedPortion(val grams: Int, val price: Double)

@Serializable
data class SeedProduct(
    val id: Long,
    val restaurant: Long,
    val name: String,
    val category: String,
    val section: String,
    val price: Double,
    val variants: List<SeedVariant> = emptyList(),
    val options: List<SeedOption> = emptyList(),
    /** Weighed portions (grams, price): the product is sold per 100 g at [price]. */
    val portions: List<SeedPortion> = emptyList(),
    /** The garnish the dish comes with, one to choose. */
    val garnishes: List<SeedOption> = emptyList(),
)

@Serializable
data class SeedAddress(val id: Long, val street: String, val details: String? = null, val zone: Long? = null)

@Serializable
data class SeedCustomer(
    val id: Long,
    val restaurant: Long,
    val name: String,
    val phone: String,
    var email: String? = null,
    val addresses: MutableList<SeedAddress> = mutableListOf(),
)

@Serializable
data class SeedZone(
    val id: Long,
    val restaurant: Long,
    val name: String,
    val fee: Double,
    val min_order: Double,
    val eta_minutes: Int,
)

@Serializable
data class SeedSession(
    val id: String,
    val restaurant: Long,
    var table: Long,
    var waiter: Int,
    var guests: Int,
    var status: String = "open",
)

@Serializable
data class SeedLine(
    val product: Long,
    var quantity: Int,
    val variant: Long? = null,
    val note: String? = null,
    /** [[option id, quantity], ...] as the app sends option_ids. */
    val options: List<List<Int>> = emptyList(),
    val takeaway: Boolean = false,
    /** An own state (rejected, cancelled) over the one the order's status gives. */
    var state: String? = null,
    var garnish: Long? = null,
)

/** One order; a delivery is an order of type "delivery" with a customer and an address. */
@Serializable
data class SeedOrder(
    val public_id: String,
    val order_number: String,
    val restaurant: Long,
    var status: String,
    val type: String,
    /** Where it came from when not a table session's wave: "phone" (the operator's) or "online". */
    val kind: String = "online",
    val minutes_ago: Long = 0,
    val table: Long? = null,
    var session: String? = null,
    val waiter: Int? = null,
    val customer: Long? = null,
    val address: Long? = null,
    val payment_method: String = "cash",
    /** What the customer already paid online; the door settles the difference with the total. */
    val paid_online: Double? = null,
    val notes: String? = null,
    val lines: List<SeedLine>,
    var estimated_minutes: Int? = null,
    var courier: Int? = null,
    var delivery_status: String? = null,
    var reject_reason: String? = null,
    val ready_sections: MutableMap<String, String> = mutableMapOf(),
    var placed_at: String? = null,
    var scheduled_for: String? = null,
    /** When the order reached each status and delivery status, as the stand-in saw it. */
    val history: MutableMap<String, String> = mutableMapOf(),
)

@Serializable
data class StubSeed(
    val restaurants: List<SeedRestaurant>,
    val staff: List<SeedStaff>,
    val locations: List<SeedLocation> = emptyList(),
    val products: List<SeedProduct> = emptyList(),
    val customers: MutableList<SeedCustomer> = mutableListOf(),
    val zones: List<SeedZone> = emptyList(),
    val sessions: MutableList<SeedSession> = mutableListOf(),
    val orders: MutableList<SeedOrder> = mutableListOf(),
)
