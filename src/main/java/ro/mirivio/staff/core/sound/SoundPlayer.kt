/*
 * Plays one audible cue for a new order and another for a new delivery.
 */
package ro.mirivio.staff.core.sound

interface SoundPlayer {
    fun newOrderAlarm()
    fun newDeliveryBeep()
}
