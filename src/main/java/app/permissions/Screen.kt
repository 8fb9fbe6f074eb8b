/*
 * Maps each of the four bottom bar entries to its Material icon and its string resource. Both
 * lookups are exhaustive when expressions, so a new entry does not compile until both give it a
 * value.
 */
package app.permissions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector
import com.appsvolume.animalringtonesfreedownload.R

/**
 * The bottom bar entries; the name is also the navigation route.
 */
enum class Screen {
    SHARE,
    RATE_APP_ON_PLAY_STORE,
    ABOUT,
    MORE_APPS;

    fun icon(): ImageVector? = when (this) {
        SHARE -> Icons.Default.Share
        RATE_APP_ON_PLAY_STORE -> Icons.Default.Star
        ABOUT -> Icons.Default.Info
        MORE_APPS -> Icons.Default.Apps
    }

    /**
     * Gives a resource id, not text; callers resolve it in the current locale.
     */
    fun label(): Int? = when (this) {
        SHARE -> R.string.nav_share
        RATE_APP_ON_PLAY_STORE -> R.string.nav_rate
        ABOUT -> R.string.nav_about
        MORE_APPS -> R.string.nav_more_apps
    }
}
