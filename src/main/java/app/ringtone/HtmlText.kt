/*
 * Renders an HTML string inside Compose by hosting a classic TextView through AndroidView, with
 * clickable links. The parsed text, the view factory and the update callback are each remembered
 * against their own inputs. When color, size or gravity change, key throws away the old TextView
 * and builds a styled new one. The update callback then puts the current parsed text on whichever
 * view exists.
 */
package app.ringtone

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.theme.RiverTeal

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = TextUnit(14f, TextUnitType.Sp),
    gravity: Int =  Gravity.CENTER,

    ) {
    // Parsing reruns only when text changes; compact mode puts a single line break between block
    // elements.
    val spanned = remember(text) { HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT) }
    val createView = remember(color, fontSize, gravity) {
        { context: Context -> // This block of code is used to initialize TextView
            TextView(context).apply { // Apply extension function on TextView instance
                // Without this movement method, link spans would be drawn but would not react to
                // taps.
                movementMethod = LinkMovementMethod.getInstance()
                setTextColor(color.toArgb())
                setLinkTextColor(RiverTeal.toArgb())
                setGravity(gravity)
                // The textSize setter reads its number as sp, so the default 14 sp becomes 14.
                textSize = fontSize.value
            }
        }
    }
    // Keyed on spanned, this lambda stays the same object until the text changes, and AndroidView
    // also calls it on a newly created view.
    val setText = remember(spanned) {  { textView : TextView -> textView.text = spanned }}

    // The factory styles the view, so a new style needs a new view.
    key(createView) {
        AndroidView(
            modifier = modifier,
            factory = createView,
            update = setText
        )
    }
}
