/*
 * Nine operator flow steps in declared order, from START through DONE.
 */
package ro.mirivio.staff.features.operator

enum class OperatorStep {
    START,
    NAME,
    TYPE,
    ADDRESS,
    WHEN,
    PAYMENT,
    ORDER,
    CONFIRM,
    DONE;
}
