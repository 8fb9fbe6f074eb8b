/*
 * Wraps the view model as a () -> Unit, and invoking it calls onPrivacyPolicyClick.
 */
package app.ringtone

import app.ringtones.RingtonePlayerViewModel

internal class PrivacyPolicyAction(private val receiver: RingtonePlayerViewModel) : () -> Unit {
    override fun invoke() = runPrivacyPolicyClick()

    fun runPrivacyPolicyClick() { receiver.onPrivacyPolicyClick() }
}
