package app.io

import java.io.Closeable

/**
 * Closes this closeable if it is not null. When [cause] is given, an exception thrown while
 * closing is added to it as suppressed instead of being thrown.
 */
internal fun Closeable?.closeFinally(cause: Throwable?) {
    when {
        // A null receiver is accepted and nothing happens.
        this == null -> {}
        // Without a cause, a failure while closing propagates to the caller.
        cause == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                // Attaching the close failure keeps it from masking the exception already being
                // thrown.
                cause.addSuppressed(closeException)
            }
    }
}
