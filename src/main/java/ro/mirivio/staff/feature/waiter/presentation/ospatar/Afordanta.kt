/*
 * Lists two kinds, each carrying its lowercase Romanian word in cuvant.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

enum class Afordanta(val cuvant: String) {
    OBSERVATIE("observație"),
    GARNITURA("garnitură"),
}
