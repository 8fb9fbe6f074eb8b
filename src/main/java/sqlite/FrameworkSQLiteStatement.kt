/*
 * Adapts an Android framework SQLiteStatement to the SupportSQLiteStatement interface, passing
 * each execute and simple-query call straight to the wrapped statement, which is also handed to
 * FrameworkSQLiteProgram.
 */
package sqlite

import android.database.sqlite.SQLiteStatement

import androidx.sqlite.db.SupportSQLiteStatement

class FrameworkSQLiteStatement(private val statement: SQLiteStatement) :
    FrameworkSQLiteProgram(statement), SupportSQLiteStatement {
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    override fun execute() = statement.execute()

    override fun executeInsert(): Long = statement.executeInsert()

    override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()

    override fun simpleQueryForString(): String? = statement.simpleQueryForString()
}
