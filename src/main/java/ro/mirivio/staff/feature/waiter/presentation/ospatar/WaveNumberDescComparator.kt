/*
 * Sorts waves by number from highest to lowest by swapping the arguments to compareValues.
 */
package ro.mirivio.staff.feature.waiter.presentation.ospatar

private class WaveNumberDescComparator : Comparator<MasaWave> {
    override fun compare(a: MasaWave, b: MasaWave): Int =
        compareValues(b.number, a.number)
}
