/*
 * ViewModel that reports failures and opens the consent privacy options form. showError prints the
 * stack trace, shows a short toast with the error_msg string and records the exception in
 * Crashlytics. getActivity and the form both get their Activity from a callback, which the owner
 * must register first.
 */
package app.ringtones

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.appsvolume.animalringtonesfreedownload.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenvaro.ringtoneapps.RootApplication
import androidx.navigation.NavHostController
import com.google.android.ump.UserMessagingPlatform

open class ErrorViewModel : ViewModel() {

    
    /**
     * Must be set through setContextCallback before getActivity or showPrivacyOptionsForm, or the
     * lateinit access throws.
     */
    private lateinit var contextCallback: () -> Activity

    override fun onCleared() {
        // cached lives in the companion, so every instance shares it, and clearing any one
        // instance drops it for all of them.
        cached = null
        super.onCleared()
    }

    fun getActivity():Activity{
        return contextCallback.invoke()
    }


    fun showError(exception: Throwable){
        val app = RootApplication.getInstance()
        exception.printStackTrace()
        val message = app.resources.getString(R.string.error_msg)
        Toast.makeText(app,message, Toast.LENGTH_SHORT).show()
        FirebaseCrashlytics.getInstance().recordException(exception)
    }


    fun showPrivacyOptionsForm(){
        
        // Errors from the form are only written to the debug log and are not shown to the user.
        UserMessagingPlatform.showPrivacyOptionsForm(getActivity()) { error ->
            error?.let {
                Log.d("appdebug", error.message)
            }
        }
    }
    fun setContextCallback(callback: () -> Activity){
        
        contextCallback = callback
    }

    companion object{

        private var cached: NavHostController? = null

    } 
}
