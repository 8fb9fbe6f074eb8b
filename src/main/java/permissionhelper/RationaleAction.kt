/*
 * Callback that MainActivity's rationale dialog runs when the user taps OK.
 */
package permissionhelper

interface RationaleAction {
    fun onRationaleConfirmed()
}
