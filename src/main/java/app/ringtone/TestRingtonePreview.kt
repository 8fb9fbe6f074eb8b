/*
 * Previews one RingtoneItem built from a Ringtone given only a fileName.
 * PreviewComposables.testRingtonePreview uses it as its preview.
 */
package app.ringtone

import androidx.compose.runtime.Composable
import ringtone.Ringtone

object TestRingtonePreview {
    // The preview does not react to clicks.
    private fun onPlayStop(ringtone: Ringtone){

    }
    private fun onDetailsClick(ringtone: Ringtone){

    }

    @Composable
    fun RenderPreview() {
        RingtoneItem(Ringtone(fileName = "Test ringtone"),::onPlayStop,::onDetailsClick)
    }
}
