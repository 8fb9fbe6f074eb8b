/*
 * Declares App, an empty class with no members or constructor parameters.
 */
package app.ext

class App
