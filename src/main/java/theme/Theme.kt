package theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.permissions.ThemeMode
import app.permissions.ThemeDefaults.defaultTheme

// Outline is drawn as text on primary, background as text on outline, and onSurface as text on
// primary, so each pair below keeps its contrast in both schemes. secondaryContainer is the
// progress track drawn on primary.
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF1B5E20),
    onPrimary = Color(0xFFE8F5E9),
    secondaryContainer = Color(0xFF81C784),
    outline = Color(0xFFA5D6A7),
    background = Color(0xFF121212),
    onBackground = Color(0xFFE6E6E6),
    surface = Color(0xFF1E1E1E),
    onSurface = Color(0xFFE6E6E6),
    inverseOnSurface = Color(0xFF1E1E1E),
)

private val LightColorScheme = lightColorScheme(
    primary = Color(0xFFE8F5E9),
    onPrimary = Color(0xFF1B5E20),
    secondaryContainer = Color(0xFF2E7D32),
    outline = Color(0xFF1B5E20),
    background = Color(0xFFFFFFFF),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF1C1B1F),
    inverseOnSurface = Color(0xFFF4F4F4),
)

@Composable
fun AppTheme(
    darkTheme: Boolean = defaultTheme == ThemeMode.DARK,
    // Dynamic colours exist from Android 12 (API 31) on.
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
