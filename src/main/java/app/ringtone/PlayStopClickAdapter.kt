/*
 * Turns the view model's onPlayStopClick into a plain (Ringtone) -> Unit callback that
 * RingtoneItem calls for its ringtone.
 */
package app.ringtone

import ringtone.Ringtone
import app.ringtones.RingtonePlayerViewModel

class PlayStopClickAdapter(private val viewModel: RingtonePlayerViewModel) : Function1<Ringtone,Unit> {

    fun invokePlayStop(ringtone: Ringtone){
        viewModel.onPlayStopClick(ringtone)
    }

    override fun invoke(ringtone: Ringtone) {
        invokePlayStop(ringtone)
    }
}
