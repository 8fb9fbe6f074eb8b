package app.io

import java.io.File

/** [IOException] thrown while accessing a file system entry.
 * @param file path of file that caused the exception.
 * @param reason description of reason that caused the exception.
 */
public class FileAccessException(
    file: File,
    other: File? = null,
    reason: String? = null
) : FileOperationException(file, other, reason)
