/*
 * The three ways an incoming call is surfaced, as chosen by CallerRouting.route.
 */
package ro.mirivio.staff.core.calls

enum class CallerRoute { Notify, Jump, Banner }
