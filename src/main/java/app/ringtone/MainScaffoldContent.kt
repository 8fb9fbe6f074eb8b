package app.ringtone

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Top bar content for the scaffold. The title text comes from the shared topAppBarTitle holder,
 * and scrollBehavior is null whenever the theme is not light.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class MainScaffoldContent(
    private val scrollBehavior: TopAppBarScrollBehavior?,
    private val topAppBarTitle: MutableState<String>
) {
    @Composable
    operator fun invoke() = drawContent()

    @Composable
    fun drawContent() {
        TopAppBar(
            title = { TopAppBarTitle(topAppBarTitle = topAppBarTitle)() },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.primary,
                navigationIconContentColor = MaterialTheme.colorScheme.outline,
                titleContentColor = MaterialTheme.colorScheme.outline,
            ),
            scrollBehavior = scrollBehavior,
        )
    }
}
