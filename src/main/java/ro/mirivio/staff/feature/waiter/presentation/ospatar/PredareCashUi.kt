package ro.mirivio.staff.feature.waiter.presentation.ospatar

import ro.mirivio.staff.core.network.CashRecipientDto
import ro.mirivio.staff.core.network.CashSessionDto

/** UI-ul predării de cash. */
data class PredareCashUi(
    val loading: Boolean = true,
    val deschis: Boolean = false,
    val primitori: List<CashRecipientDto> = emptyList(),
    val primitorId: String? = null,
    val suma: String = "",
    val motiv: String = "",
    val motivCerut: Boolean = false,
    val trimite: Boolean = false,
    val predat: CashSessionDto? = null,
    val eroare: String? = null,
    val inSeif: Boolean = false,
    val motivSeif: String = "",
)
