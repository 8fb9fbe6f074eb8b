/*
 * Plain data for one collapsible section: its title, text rows, and optional icon and link.
 */
package app.ringtone

import androidx.compose.ui.graphics.vector.ImageVector

data class CollapsableSection(
  val title: String,
  val rows: List<String>,
  val icon: ImageVector?,
  val link: String?,
  val isPrivacyOption: Boolean = false
)
