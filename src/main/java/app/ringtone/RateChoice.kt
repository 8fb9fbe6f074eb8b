/*
 * Declares three constants with ordinals 0, 1 and 2 in declared order.
 */
package app.ringtone

enum class RateChoice {
    NEGATIVE, NOT_NOW, POSITIVE,
}
