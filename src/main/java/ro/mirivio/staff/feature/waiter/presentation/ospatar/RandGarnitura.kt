package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.OptionDto

/** O opțiune din grupă și dacă e inclusă. */
public data class RandGarnitura(
  public val optiune: OptionDto,
  public val inclusa: Boolean,
)
