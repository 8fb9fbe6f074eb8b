package app.permissions

/**
 * Fixed at DARK; being a val, it cannot be reassigned at runtime.
 */
val defaultTheme: ThemeMode = ThemeMode.DARK
