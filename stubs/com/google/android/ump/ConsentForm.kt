// Stand-in for Google UMP's com.google.android.ump.ConsentForm (no registry serves UMP).
// Only the dismissed-listener type the app passes to UserMessagingPlatform.
package com.google.android.ump

interface ConsentForm {

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
