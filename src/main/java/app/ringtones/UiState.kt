/*
 * Defines five parcelable singleton states; because they are objects, StateFlow ignores setting
 * the current one again.
 */
package app.ringtones

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class UiState() : Parcelable {

    

    @Parcelize
    object Idle : UiState()
    @Parcelize
    object Loading : UiState()

    @Parcelize
    object Ready : UiState()

    @Parcelize
    object Finished : UiState()

    @Parcelize
    object Failed : UiState()


}
