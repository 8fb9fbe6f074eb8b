// Stand-in for Google UMP's com.google.android.ump.ConsentRequestParameters (no registry serves
// UMP). Carries nothing: only Builder().build(), which the app calls.
package com.google.android.ump

class ConsentRequestParameters private constructor() {

    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
