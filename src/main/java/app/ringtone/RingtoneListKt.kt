/*
 * Shows the view model's ringtones as a lazy column with a rounded bottom border: one RingtoneItem
 * row per entry, then an optional extra item. The list comes from viewModel.ringtones LiveData, so
 * each new value recomposes it. Nothing is drawn while the list is null or empty. Border color and
 * width depend on ThemeDefaults.defaultTheme.
 */
package app.ringtone

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ringtone.Ringtone
import app.permissions.ThemeDefaults
import app.permissions.ThemeMode
import app.ringtones.RingtonePlayerViewModel

@Composable
fun RingtoneList(
    viewModel: RingtonePlayerViewModel,
    modifier: Modifier = Modifier,
    onRingtoneDetailsClick: (Ringtone) -> Unit,
    itemContent: @Composable (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Only null-checked; the value itself is not used.
    LocalSoftwareKeyboardController.current!!
    // Remembered, so the scroll position survives recomposition.
    var scrollState = rememberLazyListState()
    // The dark theme gets a 1 dp border in primary; any other theme gets a hairline border in
    // onSurface.
    val borderColor = if (ThemeDefaults.defaultTheme == ThemeMode.DARK)
        MaterialTheme.colorScheme.primary
    else
        MaterialTheme.colorScheme.onSurface
    val borderSize = if (ThemeDefaults.defaultTheme == ThemeMode.DARK)
        1.dp
    else
        Dp.Hairline
    val ringtonesList by viewModel.ringtones.observeAsState()
    // Both cases fall through to drawing nothing: the LiveData has no value yet, or it holds an
    // empty list.
    if (!ringtonesList.isNullOrEmpty()) {
        LazyColumn(
            modifier = modifier
                .padding(bottom = 8.dp)
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                )
                .border(
                    borderSize,
                    color = borderColor,
                    shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
                ),
            state = scrollState,
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 12.dp)
        ) {
            // Non-null here because of the isNullOrEmpty check above.
            val ringtones = ringtonesList!!
            // With null keys, rows are identified by their position. NullLambda gives every row
            // content type null, so all rows share one type.
            items(
                count = ringtones.size,
                key = null,
                contentType = IndexedItemLambda(NullLambda, ringtones)
            ) { index ->
                RingtoneItemContent(ringtones, viewModel, onRingtoneDetailsClick)(index)
            }
            // When given, the extra content is placed after the last ringtone row.
            itemContent?.let {
                item { LazyItemContent(it).RenderItem() }
            }

        }
    }
}
