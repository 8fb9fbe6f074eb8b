/*
 * Defines two traversal orders, TOP_DOWN and BOTTOM_UP, with no behaviour attached.
 */
package app.io

public enum class TraversalOrder {
    TOP_DOWN,

    BOTTOM_UP
}
