package app.io

import java.io.File
import java.io.IOException

/** An [IOException] with path informations.
 * The message of the exception contains details with the file system
 * operation and path(s) that caused this exception.
 */
open class FileOperationException(
    /** Path of file that caused the exception. */
    private val file: File,
    /** Second path (target) of file that caused the exception. */
private val other: File?,
    /** Description of reason that caused the exception. */
private val reason: String?
) : IOException(exceptionMessage(file, other, reason))
