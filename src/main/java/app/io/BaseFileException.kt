/*
 * An open IOException with no message or cause that other exceptions can extend.
 */
package app.io

import java.io.IOException

open class BaseFileException : IOException()
