package permissionhelper

/**
 * A rationale action that also runs once the requested permission is granted.
 */
interface PendingAction : RationaleAction {
    fun onPermissionGranted()
}
