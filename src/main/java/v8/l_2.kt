package v8

import android.database.sqlite.SQLiteStatement

import androidx.sqlite.db.SupportSQLiteStatement

class l_2(private val statement: SQLiteStatement) :
    k_2(statement), SupportSQLiteStatement {
    /**
     * Returns the number of rows affected.
     */
    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    override fun execute() = statement.execute()

    /**
     * Returns the new row id, or -1 on failure.
     */
    override fun executeInsert(): Long = statement.executeInsert()

    override fun simpleQueryForLong(): Long = statement.simpleQueryForLong()

    override fun simpleQueryForString(): String? = statement.simpleQueryForString()
}
