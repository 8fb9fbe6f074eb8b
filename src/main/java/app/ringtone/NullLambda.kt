package app.ringtone

import ringtone.Ringtone

// Gives every ringtone the same (null) content type.
object NullLambda : Function1<Ringtone,Any?> {
    /**
     * Returning null for every ringtone puts all rows in one content type.
     */
    override fun invoke(ringtone: Ringtone): Any? {
        return null
    }
}
