package app.io

import java.io.File

/** [IOException] thrown while copying and moving.
 * @param source the path of source file on which the exception occurred.
 * @param target the path of target file or null if the target is not involved.
 * @param reason description of reason that caused the exception.
 */
public class FileTransferException(
    source: File,
    target: File?,
    reason: String?
) : FileOperationException(source, target, reason)
