package ro.mirivio.staff.feature.waiter.presentation.ospatar

/** Acțiunea oferită pe banda de plată. */
enum class ActiuneBanda { REINCEARCA, INTRA_DIN_NOU }
