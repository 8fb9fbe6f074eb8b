/*
 * Exposes DARK as the default ThemeMode through a single object.
 */
package app.permissions

object ThemeDefaults {
    val defaultTheme: ThemeMode = ThemeMode.DARK
}
