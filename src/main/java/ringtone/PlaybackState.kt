package ringtone

// Statuses of ringtones
enum class PlaybackState {
    /**
     * Names are parceled as strings, so renaming a constant breaks unparceling.
     */
    STOPPED,
    LOADING,
    PLAYING
}
