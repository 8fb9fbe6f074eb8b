package app.permissions

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.luminance

/**
 * The mode of the theme in use, read from its background colour.
 */
@Composable
fun currentThemeMode(): ThemeMode =
    if (MaterialTheme.colorScheme.background.luminance() < 0.5f) ThemeMode.DARK else ThemeMode.LIGHT
