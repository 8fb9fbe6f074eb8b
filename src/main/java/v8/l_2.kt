package v8

import android.database.sqlite.SQLiteStatement

import u8.g_2

class l_2(private val statement: SQLiteStatement) :
    k_2(statement), g_2 {
    /**
     * Returns the number of rows affected.
     */
    override fun A(): Int = statement.executeUpdateDelete()

    override fun execute() = statement.execute()

    /**
     * Returns the new row id, or -1 on failure.
     */
    override fun t0(): Long = statement.executeInsert()
}
