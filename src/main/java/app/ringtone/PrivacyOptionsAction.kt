/*
 * Wraps the view model as a () -> Unit, and invoking it calls onPrivacyOptionsClick.
 */
package app.ringtone

import app.ringtones.RingtonePlayerViewModel

internal class PrivacyOptionsAction(private val receiver: RingtonePlayerViewModel) : () -> Unit {
    override fun invoke() = runPrivacyOptionsClick()

    fun runPrivacyOptionsClick() { receiver.onPrivacyOptionsClick() }
}
