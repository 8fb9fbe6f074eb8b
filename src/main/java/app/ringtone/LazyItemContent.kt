/*
 * Wraps a composable lambda so a list item can render it via RenderItem.
 */
package app.ringtone

import androidx.compose.runtime.Composable

class LazyItemContent(private val itemContent:  @Composable () -> Unit) {

    @Composable
    fun RenderItem() {
        itemContent()
    }
}
