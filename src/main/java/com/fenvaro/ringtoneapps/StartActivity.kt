package com.fenvaro.ringtoneapps

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ads.AdManager
import app.ringtone.ContinueScreen
import app.ringtone.ShowWhenResumed
import app.ringtone2.AppPreferences
import app.ringtones.StartViewModel
import app.ringtones.UiState
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.system.exitProcess
import theme.AppTheme

class StartActivity : ComponentActivity() {
    private val viewModel by viewModels<StartViewModel>()

    private lateinit var consentInformation: ConsentInformation


    override fun onCreate(savedInstanceState: Bundle?) {

        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Cleared on every launch of this activity.
        AppPreferences.clearRateShown()

        // Starts the 10 second switch to Ready.
        viewModel.init()

        setContent {

            AppTheme {


                // show loading screen progress
                val uiState by viewModel.getUiState().collectAsStateWithLifecycle()
                ContinueScreen(

                    state = uiState,
                    onContinueButtonClick = {
                        showAdThenMain()

                    },
                )

                // close the app when back button pressed
                ShowWhenResumed(
                    true,
                    action = {
                        exitFromApp()
                    },
                )


            }

        }
        /** for consent managed messages*/

        val params = ConsentRequestParameters.Builder()
            .build()

        // Assigned before the request below, so the lateinit field is set by the time
        // loadConsentForm reads it.
        consentInformation = UserMessagingPlatform.getConsentInformation(this)

        // on success call loadConsentForm func
        // on failure call handleError func
        consentInformation.requestConsentInfoUpdate(
            this, params, { loadConsentForm() }, { requestConsentError ->
                handleError(requestConsentError)
            })

    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()

    }


    /** for consent managed messages*/
    private fun loadConsentForm() {

        // The UI state is updated here and in handleError, so the loading screen moves on
        // whichever callback runs.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            this,
        ) { loadAndShowError ->
            // Consent has been gathered.
            viewModel.updateUiState()
            loadAndShowError?.let { consentError ->
                Log.d("appdebug", consentError.message)
                // Consent gathering failed.
            }
            // at last initialize ads once consent allows it
            if (consentInformation.canRequestAds()) {

                AdManager.initialize(this) {
                    showInterstitial()
                }
            }

        }
    }


    /** for consent managed messages*/
    private fun handleError(requestConsentError: FormError) {
        // The app continues without ads being initialised on this path.
        viewModel.updateUiState()
        //continue to main funcitonality of application

        Log.d("appdebug", requestConsentError.message)
    }


    private fun exitFromApp() {
        AppPreferences.resetBackToMainCount()


        // Ends the whole process, after the back-to-main count is reset.
        exitProcess(0)
    }


    private fun showInterstitial() {
        // A failed load goes straight to MainActivity. A loaded ad only marks the screen Ready.
        AdManager.loadInterstitialAd(this, onLoaded = {
            viewModel.updateUiState(UiState.Ready)
        }, onAddClosed = {
            navigateToMain()
        })

    }

    private fun showAdThenMain() {
        AdManager.showInterstitial(this) {
            // Ad dismissed or failed, proceed with the rest of the functionality
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        Log.d("appdebug", "On start Ad closed")

        startActivity(Intent(this@StartActivity, MainActivity::class.java))
        // Finishing keeps back navigation from MainActivity from returning to this screen.
        finish()
    }


}
