/*
 * Passes remote config rollout updates into Crashlytics user metadata. Once registered as a
 * subscriber, each rollouts state change is converted field by field into RolloutAssignment
 * values. These are handed to the UserMetadata supplied at construction.
 */
package app.crashreport

import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

class CrashMetadata(userMetadata: UserMetadata) : RolloutsStateSubscriber {

  private val metadata: UserMetadata

  init {
    this.metadata = userMetadata
  }

  /**
   * Records the new rollouts state in the held user metadata.
   */
  override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
    // The full mapped list is passed on every change, and it is an empty list when the state holds
    // no assignments.
    metadata.updateRolloutsState(
      rolloutsState.rolloutAssignments.map {
        RolloutAssignment.create(
          it.rolloutId,
          it.parameterKey,
          it.parameterValue,
          it.variantId,
          it.templateVersion
        )
      }
    )
  }
}
