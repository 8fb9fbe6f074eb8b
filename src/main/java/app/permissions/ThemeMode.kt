/*
 * Enumerates the two theme choices: DARK and LIGHT.
 */
package app.permissions

enum class ThemeMode {
    DARK,
    LIGHT
}
