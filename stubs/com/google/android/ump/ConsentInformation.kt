// Stand-in for Google UMP's com.google.android.ump.ConsentInformation (no registry serves UMP).
// Only the members the app calls; the instance from UserMessagingPlatform.getConsentInformation
// reports every update as a success and always allows ads to be requested.
package com.google.android.ump

import android.app.Activity

interface ConsentInformation {

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onConsentInfoUpdateSuccessListener: OnConsentInfoUpdateSuccessListener,
        onConsentInfoUpdateFailureListener: OnConsentInfoUpdateFailureListener
    )

    fun canRequestAds(): Boolean

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}
