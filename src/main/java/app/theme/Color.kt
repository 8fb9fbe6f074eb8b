package app.theme

import androidx.compose.ui.graphics.Color

// Link colour, readable on the dark and the light scheme.
val RiverTeal = Color(0xFF26A69A)
