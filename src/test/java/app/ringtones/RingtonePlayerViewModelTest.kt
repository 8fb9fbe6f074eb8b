/*
 * Checks when the rate dialog is due: the back-to-main count in AppPreferences must reach
 * RATE_AFTER_BACK_TO_MAIN, and the dialog stays away once shown in this launch or once the app
 * counts as rated. cleanStart clears the preferences first, so the count starts at 0.
 */
package app.ringtones

import app.ringtone.RateChoice
import app.ringtone2.AppPreferences
import com.fenvaro.ringtoneapps.cleanStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RingtonePlayerViewModelTest {
    @get:Rule
    val clean = cleanStart()

    @Test
    fun rateDialogIsDueAtTheThresholdUntilShownOrRated() {
        val vm = RingtonePlayerViewModel()
        // Each call counts one return to the main screen.
        val returns = { n: Int -> repeat(n) { AppPreferences.incrementBackToMainCount() } }
        // One return short of the threshold.
        returns(RingtonePlayerViewModel.RATE_AFTER_BACK_TO_MAIN - 1)
        assertFalse(vm.shouldShowRateDialog())
        returns(1)
        assertTrue(vm.shouldShowRateDialog())
        vm.onRateDialogShown()
        assertFalse(vm.shouldShowRateDialog())
        // A new launch clears the shown mark; "not now" starts the count again.
        AppPreferences.clearRateShown()
        vm.onRateDialogResult(RateChoice.NOT_NOW)
        assertEquals(0, AppPreferences.getBackToMainCount())
        returns(RingtonePlayerViewModel.RATE_AFTER_BACK_TO_MAIN)
        assertTrue(vm.shouldShowRateDialog())
        // A negative answer also marks the app as rated, so the dialog is never due again.
        vm.onRateDialogResult(RateChoice.NEGATIVE)
        assertTrue(AppPreferences.isAppRated())
        assertFalse(vm.shouldShowRateDialog())
    }
}
