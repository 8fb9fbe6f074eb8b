// Stand-in for Google UMP's com.google.android.ump.FormError (no registry serves UMP).
// Only getMessage(), which the app logs.
package com.google.android.ump

class FormError(val message: String)
