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
import ic.c_2
import ic.d_2
import ic.e_2
import ic.f_2
import kotlin.system.exitProcess
import theme.AppTheme

class StartActivity : ComponentActivity() {
    private val viewModel by viewModels<StartViewModel>()

    private lateinit var consentInformation: c_2


    override fun onCreate(savedInstanceState: Bundle?) {

        // The splash screen must be installed before super.onCreate.
        installSplashScreen()
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        // Cleared on every launch of this activity.
        AppPreferences.clearRateShown()

        setContent {

            AppTheme {


                // show loading screen progress
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                ContinueScreen(

                    uiState = uiState,
                    onClicked = {
                        showAdThenMain()

                    },
                )

                // close the app when back button pressed
                ShowWhenResumed(
                    true,
                    onBackPressed = {
                        exitFromApp()
                    },
                )


            }

        }
        /** for consent managed messages*/

        val params = d_2.a_2()
            .a()

        // Assigned before the request below, so the lateinit field is set by the time
        // loadConsentForm reads it.
        consentInformation = f_2.a(this)

        // on success call loadConsentForm func
        // on failure call handleError func
        consentInformation.a(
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
        f_2.b(
            this,
        ) { loadAndShowError ->
            // Consent has been gathered.
            viewModel.updateUiState()
            loadAndShowError?.let { consentError ->
                Log.d("appdebug", consentError.a())
                // Consent gathering failed.
            }
            // at last initialize ads once consent allows it
            if (consentInformation.b()) {

                AdManager.initialize(this) {
                    showInterstitial()
                }
            }

        }
    }


    /** for consent managed messages*/
    private fun handleError(requestConsentError: e_2) {
        // The app continues without ads being initialised on this path.
        viewModel.updateUiState()
        //continue to main funcitonality of application

        Log.d("appdebug", requestConsentError.a())
    }


    private fun exitFromApp() {
        AppPreferences.resetBackToMainCount()


        // Ends the whole process, after the back-to-main count is reset.
        exitProcess(0)
    }


    private fun showInterstitial() {
        // A failed load goes straight to MainActivity. A shown ad only marks the screen Ready.
        AdManager.loadInterstitialAd(this, onAdShown = {
            viewModel.updateUiState(UiState.Ready)
        }, onAdFailed = {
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
