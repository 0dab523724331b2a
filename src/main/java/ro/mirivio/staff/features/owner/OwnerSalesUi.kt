/*
 * Holds display-ready values in immutable data classes. Text fields arrive already formatted. The
 * nested types group a verdict, three headline figures, breakdown rows, a per-day series and mix
 * slices, and nullable fields let callers leave parts out.
 */
package ro.mirivio.staff.features.owner

/**
 * Only bannerDemo has a default value (null), so every other field must be passed explicitly.
 */
data class OwnerSalesUi(
  val perioada: String,
  val etichetaLansare: String?,
  val verdict: Verdict,
  val estompat: Boolean,
  val sales: Cifra,
  val orders: Cifra,
  val aov: Cifra,
  val descompunere: List<Rand>,
  val peZiDeschisa: PeZiDeschisa?,
  val zile: List<Zi>,
  val mix: List<Felie>,
  val mixRezumat: String,
  val bannerDemo: String? = null,
) {
  data class Verdict(
    val titlu: String,
    val explicatie: String?,
    val cifra: String?,
    val hasNumbers: Boolean,
  )

  data class Cifra(
    val titlu: String,
    val valoare: String,
    val comparatie: String?,
  )

  data class Rand(val eticheta: String, val valoare: String)

  data class PeZiDeschisa(
    val titlu: String,
    val cifre: String,
    val verdict: String?,
  )

  /**
   * The class does not range-check raport here or pondere in Felie.
   */
  data class Zi(
    val eticheta: String,
    val comenzi: Int,
    val raport: Float,
    val deschis: Boolean,
  )

  data class Felie(
    val eticheta: String,
    val pondere: Float,
  )
}
