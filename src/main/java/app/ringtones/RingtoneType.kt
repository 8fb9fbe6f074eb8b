/*
 * Enumerates six ringtone targets plus NONE, with no extra data.
 */
package app.ringtones

enum class RingtoneType() {

    RINGTONE(),
    CONTACT_RINGTONE(),
    NOTIFICATION(),
    ALARM(),
    TIMER(),
    WIDGET(),
    NONE();

}
