/*
 * Defines dialogShape, a rounded rectangle with 16 dp corners, for dialogs.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

val dialogShape: Shape = RoundedCornerShape(16.dp)
