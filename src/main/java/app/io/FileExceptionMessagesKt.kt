/*
 * Builds FileOperationException messages by appending the optional second path and reason to the
 * first path.
 */
package app.io

import java.io.File

/** Creates [FileOperationException] message. */
internal fun exceptionMessage(
    file: File,
    other: File?,
    reason: String?
): String {
    return formatMessage(file, other, reason)
}

private fun formatMessage(
    file: File,
    other: File?,
    reason: String?
): String {
    val sb = StringBuilder(file.toString())
    if (other != null) {
        sb.append(" -> ").append(other)
    }
    // For paths a, b and reason "denied" the result is "a -> b: denied".
    if (reason != null) {
        sb.append(": ").append(reason)
    }
    return sb.toString()
}
