/*
 * Holds both preview bodies as composable lambda values, each calling its preview object's
 * RenderPreview.
 */
package app.ringtone

import androidx.compose.runtime.Composable

object PreviewComposables {

    val rateDialogPreview: @Composable () -> Unit = { RateDialogPreview.RenderPreview() }

    val testRingtonePreview: @Composable () -> Unit = { TestRingtonePreview.RenderPreview() }

}
