/*
 * Narrows kitchen cards by bar status while keeping their order: Toate keeps all of them, InLucru
 * keeps those whose barDone is false, and Gata keeps those where it is true.
 */
@file:JvmName("BarFilterKt")

package ro.mirivio.staff.features.kitchen

fun filterBarCards(cards: List<KitchenCardUi>, filter: BarFilter): List<KitchenCardUi> =
    when (filter) {
        BarFilter.Toate -> cards
        BarFilter.InLucru -> cards.filter { !it.barDone }
        BarFilter.Gata -> cards.filter { it.barDone }
    }
