/*
 * Exposes a UiState as a read-only StateFlow that begins at Failed. init moves it to Ready after
 * ten seconds. updateUiState sets any state directly and logs each change.
 */
package app.ringtones

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StartViewModel : ViewModel() {
    
    
    private val mutableState = MutableStateFlow<UiState>(UiState.Failed)

    
    private val uiState = mutableState.asStateFlow()

    fun getUiState(): StateFlow<UiState> {
        return uiState
    }

    

    // Switches to Ready after a 10 second delay
    fun init(){
        // Clearing the ViewModel within ten seconds cancels this coroutine, and each call to init
        // starts another timer.
        viewModelScope.launch {
            delay(10000L)
            updateUiState(UiState.Ready)
        }
    }

    fun updateUiState(newState: UiState = UiState.Ready){
        mutableState.value = newState
        Log.d("appdebug","updateUiState: new Start State is $newState")
    }


}
