/*
 * Holds the one log tag that all the ad code uses.
 */
package app.ads

object LogTag {
    const val TAG = "SAMPLE_ADS"
}
