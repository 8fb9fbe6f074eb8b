// Stand-in for Google UMP's com.google.android.ump.UserMessagingPlatform (no registry serves UMP).
// Holds only what the app calls: a consent update succeeds a moment later on the main thread (the real
// service answers after a round trip), and no consent form is ever required, so each form call hands a
// null error straight to its listener.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {

    private const val ANSWER_DELAY_MS = 2000L

    fun getConsentInformation(context: Context): ConsentInformation {
        return object : ConsentInformation {
            override fun requestConsentInfoUpdate(
                activity: Activity,
                params: ConsentRequestParameters,
                onConsentInfoUpdateSuccessListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
                onConsentInfoUpdateFailureListener: ConsentInformation.OnConsentInfoUpdateFailureListener
            ) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { onConsentInfoUpdateSuccessListener.onConsentInfoUpdateSuccess() }, ANSWER_DELAY_MS
                )
            }

            override fun canRequestAds(): Boolean = true
        }
    }

    fun loadAndShowConsentFormIfRequired(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        onConsentFormDismissedListener.onConsentFormDismissed(null)
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        onConsentFormDismissedListener.onConsentFormDismissed(null)
    }
}
