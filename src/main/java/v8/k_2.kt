package v8

import android.database.sqlite.SQLiteProgram

import u8.e_2

/**
 * Forwards each call to the wrapped SQLiteProgram; bind indexes are one-based, as SQLiteProgram
 * expects.
 */
open class k_2(private val delegate: SQLiteProgram) : e_2 {

    override fun B(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    override fun E0(index: Int, value: ByteArray) {
        delegate.bindBlob(index, value)
    }

    override fun P0(index: Int) {
        delegate.bindNull(index)
    }

    override fun close() {
        delegate.close()
    }

    override fun n(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    override fun p() {
        delegate.clearBindings()
    }

    override fun w0(index: Int, value: String) {
        delegate.bindString(index, value)
    }
}
