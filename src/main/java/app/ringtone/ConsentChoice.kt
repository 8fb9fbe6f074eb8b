package app.ringtone

/**
 * Declaration order fixes ordinal values, so reordering changes ordinals and comparisons.
 */
enum class ConsentChoice {
    NEGATIVE, NOT_NOW, POSITIVE,
}
