package app.ringtone

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.permissions.Screen
import app.permissions.ThemeMode
import app.permissions.ThemeDefaults
import app.ringtones.RingtonePlayerViewModel
import com.appsvolume.animalringtonesfreedownload.R
import theme.AppTheme

/**
 * Top-level screen. A defaulted action becomes an empty lambda. The view
 * model is required either way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainMenuScreen(
    mainViewModel: RingtonePlayerViewModel,
    action: (() -> Unit)? = {})
{
    AppTheme {
        val navController: NavHostController = rememberNavController()
        val currentBackStackEntry: NavBackStackEntry? = navController.currentBackStackEntryAsState().value
        // currentDestination stays null until the back stack has an entry.
        // NavigationBarItems then marks no item selected.
        val currentDestination: NavDestination? = currentBackStackEntry?.destination

        // NavigationBarItems draws entries in this list order.
        val screens = listOf(
            Screen.SHARE,
            Screen.RATE_APP_ON_PLAY_STORE,
            Screen.ABOUT,
            Screen.MORE_APPS,
        )

        val context: Context = LocalContext.current
        // The title holder is created on the first pass only and then reused. It is shared
        // by the top bar and every screen in NavGraphContent.
        val topAppBarTitle: MutableState<String> = remember {
            mutableStateOf(
                context.resources.getString(R.string.app_name),
            )
        }

        // The scroll behavior only exists for the light theme
        // scrollBehavior is non-null exactly when the theme is light. The modifier branch
        // below repeats the same test, which keeps the !! from failing as long as
        // defaultTheme holds the same value both times.
        val scrollBehavior: TopAppBarScrollBehavior? = if (ThemeDefaults.defaultTheme == ThemeMode.LIGHT) {
            TopAppBarDefaults.pinnedScrollBehavior()
        } else {
            null
        }

        // MainScaffoldContent, NavigationBarHost and NavGraphContent are passed in that
        // order. NavGraphContent receives the padding value it applies to the graph.
        Scaffold(
            modifier = if (ThemeDefaults.defaultTheme == ThemeMode.LIGHT) {
                Modifier.nestedScroll(scrollBehavior!!.nestedScrollConnection)
            } else {
                Modifier
            },
            topBar = { MainScaffoldContent(scrollBehavior, topAppBarTitle)() },
            bottomBar = { NavigationBarHost(screens, currentDestination, mainViewModel, navController)() },
            content = { innerPadding ->
                NavGraphContent(navController, context, mainViewModel, action, topAppBarTitle)(innerPadding)
            }
        )
    }
}

/**
 * Calls BackHandler with isVisible only while visibleState is true. visibleState starts false and is
 * flipped by the observer's onResume and onPause callbacks.
 */
@Composable
fun ShowWhenResumed(
    isVisible: Boolean,
    action: (() -> Unit)? = {}
) {
    val visibleState: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // onResume sets visibleState to true and onPause sets it to false. Until onResume
                // runs, nothing is passed to BackHandler.
                visibleState.value = true
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                visibleState.value = false
            }
        }

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }

    if (visibleState.value) {
        // A new onBack wrapping the current action is stored whenever action changes.
        val onBack: () -> Unit = remember(action) { { action!!.invoke() } }
        BackHandler(isVisible, onBack)
    }
}
