package app.io

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

/** Copies the content of this input stream to the given output stream, returning the number of bytes copied.
 *
 * The receiver stream remains open after this function returns.
 *
 * @param out the output stream to write to.
 * @param bufferSize the buffer size to use when copying.
 */
public fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Counted as Long so copies larger than Int.MAX_VALUE bytes do not overflow.
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    // read returns -1 only at end of stream; a read of 0 bytes writes nothing and the loop keeps
    // reading.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

/**
 * Reads this stream completely into a byte array.
 *
 * @return the byte array containing the bytes read from this stream.
 */
public fun InputStream.readBytes(): ByteArray =
    ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, available())).also { copyTo(it) }.toByteArray()
