/*
 * Builds the About screen: a themed header with the app icon, name and version, then a lazy list
 * of four tappable section headers. buildSections resolves each section's title, text rows and
 * icon from resources. SectionList keeps one collapsed flag per section and turns each tap into
 * either folding a section open or shut, or calling one of the two privacy callbacks passed down
 * from AboutScreen through AboutContent. SettingsItem draws each header row and picks its arrow
 * from whether the section has rows and whether it is folded, while HeaderText draws each row of
 * an open section. Colors are chosen from currentThemeMode() at each point where they are used.
 */
package app.ringtone

import android.view.Gravity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.appsvolume.animalringtonesfreedownload.R
import app.permissions.ThemeMode
import app.permissions.currentThemeMode
import app.ringtones.RingtonePlayerViewModel

/**
 * The order of this list matters because SectionList dispatches taps by position: indices 0 and 1
 * must be the sections with rows, and indices 2 and 3 the policy and options entries. Moving an
 * entry changes what tapping it does, and the isPrivacyOption flag is not consulted there. The
 * policy title is formatted with PRIVACY_POLICY_URL and the widget text with the app name, both
 * through stringResource format arguments.
 */
@Composable
fun buildSections(): List<CollapsableSection> = listOf(
    CollapsableSection(
        title = stringResource(id = R.string.alarm_sounds_title_guide),
        rows = listOf(stringResource(id = R.string.alarm_sound_text_guide)),
        icon = null,
        null,
    ),
    CollapsableSection(
        title = stringResource(id = R.string.widget_title_guide),
        rows = listOf(stringResource(id = R.string.widget_text_guide, stringResource(id = R.string.app_name))),
        icon = null,
        null,
    ),
    CollapsableSection(
        title = stringResource(id = R.string.privacy_policy, RingtonePlayerViewModel.PRIVACY_POLICY_URL),
        rows = emptyList(),
        icon = ImageVector.vectorResource(id = R.drawable.ic_policy),
        null,
    ),
    CollapsableSection(
        title = stringResource(id = R.string.privacy_options),
        rows = emptyList(),
        icon = ImageVector.vectorResource(id = R.drawable.ic_options),
        null,
        isPrivacyOption = true
    ),
)

/**
 * Both callbacks default to doing nothing, so a caller that omits them gets policy and options
 * sections whose taps have no effect.
 */
@Composable
fun AboutScreen(
    onPrivacyPolicyClick: () -> Unit = {},
    onPrivacyOptionsClick: () -> Unit = {},
) {
    Column {
        AppHeader()
        AboutContent(onPrivacyPolicyClick, onPrivacyOptionsClick)
    }
}

@Composable
fun AboutContent(
    onPrivacyPolicyClick: () -> Unit,
    onPrivacyOptionsClick: () -> Unit,
) {
    // The sections are resolved again on each recomposition, because stringResource and
    // vectorResource can only be read inside a composable.
    val sections = buildSections()
    SectionList(
        sections = sections,
        modifier = Modifier,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        onPrivacyOptionsClick = onPrivacyOptionsClick
    )
}

@Composable
fun AppHeader() {
    // The dark theme puts primary behind the header and the light theme puts outline; the two
    // texts below pair this with onSurface or inverseOnSurface.
    val backgroundColor = if (currentThemeMode() == ThemeMode.DARK) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.outline
    }
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.app_icon),
            contentDescription = "",
            modifier = Modifier.size(70.dp)
        )
        Text(
            text = stringResource(id = R.string.app_name),
            color = if (currentThemeMode() == ThemeMode.DARK) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.inverseOnSurface
            },
            fontSize = 20.sp
        )
        // The version label is a fixed literal; it is not read from resources or build data.
        Text(
            text = "v5.2",
            color = if (currentThemeMode() == ThemeMode.DARK) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.inverseOnSurface
            },
            fontSize = 14.sp
        )
    }
    // This spacer sits outside the header Column, so it becomes a 2dp gap below the header in the
    // caller's layout.
    Spacer(modifier = Modifier.height(2.dp))
}

@Composable
fun HeaderText(
    text: String = "test",
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary)
    ) {
        // Each row is indented 16dp and start-aligned over a full-width primary background, with
        // its text color following the theme.
        HtmlText(
            Modifier.padding(16.dp),
            text,
            if (currentThemeMode() == ThemeMode.DARK) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.outline
            },
            gravity = Gravity.START
        )
    }
}

@Composable
fun SectionList(
    sections: List<CollapsableSection>,
    modifier: Modifier = Modifier,
    onPrivacyPolicyClick: () -> Unit,
    onPrivacyOptionsClick: () -> Unit,
) {
    // Every section starts collapsed.
    val collapsedState = remember(sections) {
        // There is one flag per section, read by position. True means the section's rows are
        // hidden, and that same value is what SettingsItem receives as isCollapsed.
        sections.map { true }.toMutableStateList()
    }

    LazyColumn(modifier = modifier) {
        sections.forEachIndexed { sectionIndex, section ->
            item(key = "header_$sectionIndex") {
                // A header and its divider share one lazy item keyed by index, so the keys stay
                // stable only while the section list keeps its order.
                SettingsItem(
                    dataItem = section,
                    isCollapsed = collapsedState[sectionIndex],
                    onItemClick = {
                        // The first two sections fold open; the next two open the privacy screens.
                        when {
                            // For example, tapping section 0 flips collapsedState[0] from true to
                            // false. The state change recomposes the list, the section's rows are
                            // emitted below its header, and its arrow turns up. Sections 2 and 3
                            // never change their flag, so they stay collapsed.
                            sectionIndex in 0..1 -> {
                                collapsedState[sectionIndex] = !collapsedState[sectionIndex]
                            }
                            sectionIndex == 2 -> onPrivacyPolicyClick()
                            sectionIndex == 3 -> onPrivacyOptionsClick()
                        }
                    }
                )
            }

            // The rows are emitted as separate lazy items after the header, each without an
            // explicit key.
            if (!collapsedState[sectionIndex]) {
                items(section.rows) { row ->
                    HeaderText(text = row)
                }
            }
        }
    }
}

@Composable
fun SettingsItem(
    dataItem: CollapsableSection,
    isCollapsed: Boolean,
    onItemClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary)
            .clickable { onItemClick() }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (dataItem.icon != null) {
            Icon(
                imageVector = dataItem.icon,
                contentDescription = "",
                modifier = Modifier.padding(horizontal = 10.dp),
                tint = if (currentThemeMode() == ThemeMode.DARK) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    MaterialTheme.colorScheme.outline
                }
            )
        } else {
            // This spacer matches an icon's width so that all titles line up: a Material3 Icon is
            // 24dp by default, plus 10dp of padding on each side, which gives 44dp.
            Spacer(modifier = Modifier.width(44.dp))
        }
        // weight(1f) lets the title take all the remaining width, which pushes the arrow to the
        // end of the row.
        Text(
            text = dataItem.title,
            modifier = Modifier
                .padding(vertical = 10.dp)
                .weight(1f),
            color = if (currentThemeMode() == ThemeMode.DARK) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.outline
            },
            fontSize = 14.sp
        )

        // Sections without rows get their own arrow; the others show their fold state.
        val arrowIcon = if (dataItem.rows.isEmpty()) {
            // Sections 2 and 3 have empty rows, so they always show a right arrow; their taps call
            // a callback rather than fold anything.
            Icons.Default.KeyboardArrowRight
        } else if (isCollapsed) {
            Icons.Default.KeyboardArrowDown
        } else {
            Icons.Default.KeyboardArrowUp
        }
        Icon(
            imageVector = arrowIcon,
            contentDescription = "",
            modifier = Modifier.padding(horizontal = 10.dp),
            tint = if (currentThemeMode() == ThemeMode.DARK) {
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.outline
            }
        )
    }

    // Content below the row is drawn only when isCollapsed is true, which is while the section's
    // flag in SectionList is true.
    if (isCollapsed) {
        // A hairline separator is drawn under each folded header. It is transparent in the dark
        // theme and white in the light theme, so only the light theme shows a visible line.
        // Opening a section removes its divider, and the two row-less sections always keep theirs.
        HorizontalDivider(
            Modifier,
            Dp.Hairline,
            if (currentThemeMode() == ThemeMode.DARK) Color.Transparent else Color.White
        )
    }
}
