/*
 * Holds one process-wide, mutable log level that starts at NONE.
 */
package app.crashreport

object LogConfig {
  var level: LogLevel = LogLevel.NONE

  enum class LogLevel(private val level: Int) {
    NONE(0),
    WARN(1),
    THROW(2),
    ASSERT(3)
  }
}
