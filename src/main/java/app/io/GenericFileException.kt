/*
 * Declares an empty subclass of BaseFileException that adds no members.
 */
package app.io

class GenericFileException : BaseFileException() {
}
