package com.fenvaro.ringtoneapps.data

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import ringtone.Ringtone
import ringtone.RingtoneDao

@Generated(value = ["androidx.room.RoomProcessor"])
class RingtoneDaoImpl(
    __db: RoomDatabase,
) : RingtoneDao {
        private val __db: RoomDatabase

        private val __insertionAdapterOfRingtone: EntityInsertAdapter<Ringtone>

        private val __updateAdapterOfRingtone: EntityDeleteOrUpdateAdapter<Ringtone>

        init {
            this.__db = __db
            this.__insertionAdapterOfRingtone = object : EntityInsertAdapter<Ringtone>() {
                protected override fun createQuery(): String = "INSERT OR ABORT INTO `ringtones` (`id`,`fileName`,`categoryName`,`categoryIndex`,`locationOriginal`,`locationFileSystemRingtone`,`locationFileSystemNotification`,`locationFileSystemAlarm`,`isRewarded`,`isFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

                protected override fun bind(statement: SQLiteStatement, entity: Ringtone) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindText(2, entity.fileName)
                    statement.bindText(3, entity.categoryName)
                    statement.bindLong(4, entity.categoryIndex.toLong())
                    statement.bindText(5, entity.locationOriginal)
                    statement.bindText(6, entity.locationFileSystemRingtone)
                    statement.bindText(7, entity.locationFileSystemNotification)
                    statement.bindText(8, entity.locationFileSystemAlarm)
                    val _tmp: Int = if (entity.isRewarded) 1 else 0
                    statement.bindLong(9, _tmp.toLong())
                    val _tmp_1: Int = if (entity.isFavorite) 1 else 0
                    statement.bindLong(10, _tmp_1.toLong())
                }
            }
            this.__updateAdapterOfRingtone = object : EntityDeleteOrUpdateAdapter<Ringtone>() {
                protected override fun createQuery(): String = "UPDATE OR ABORT `ringtones` SET `id` = ?,`fileName` = ?,`categoryName` = ?,`categoryIndex` = ?,`locationOriginal` = ?,`locationFileSystemRingtone` = ?,`locationFileSystemNotification` = ?,`locationFileSystemAlarm` = ?,`isRewarded` = ?,`isFavorite` = ? WHERE `id` = ?"

                protected override fun bind(statement: SQLiteStatement, entity: Ringtone) {
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindText(2, entity.fileName)
                    statement.bindText(3, entity.categoryName)
                    statement.bindLong(4, entity.categoryIndex.toLong())
                    statement.bindText(5, entity.locationOriginal)
                    statement.bindText(6, entity.locationFileSystemRingtone)
                    statement.bindText(7, entity.locationFileSystemNotification)
                    statement.bindText(8, entity.locationFileSystemAlarm)
                    val _tmp: Int = if (entity.isRewarded) 1 else 0
                    statement.bindLong(9, _tmp.toLong())
                    val _tmp_1: Int = if (entity.isFavorite) 1 else 0
                    statement.bindLong(10, _tmp_1.toLong())
                    statement.bindLong(11, entity.id.toLong())
                }
            }
        }

        public override fun insertAll(ringtones: Array<Ringtone>) {
            performBlocking(__db, false, true, { _connection: SQLiteConnection ->
                    __updateAdapterOfRingtone.handleMultiple(_connection, ringtones)
                return@performBlocking Unit
            })
        }

        public override fun insertList(data: ArrayList<Ringtone>) {
            performBlocking(__db, false, true, { _connection: SQLiteConnection ->
                    __insertionAdapterOfRingtone.insert(_connection, data)
                return@performBlocking Unit
            })
        }

        public override fun getAll(): LiveData<List<Ringtone>> {
            val _sql: String = "SELECT * FROM ringtones"
            return __db.invalidationTracker.createLiveData(arrayOf("ringtones"), false, { _connection: SQLiteConnection ->
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    val _columnIndexOfRingtoneId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, "fileName")
                    val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
                    val _columnIndexOfCategoryIndex: Int = getColumnIndexOrThrow(_stmt, "categoryIndex")
                    val _columnIndexOfLocationOriginal: Int = getColumnIndexOrThrow(_stmt, "locationOriginal")
                    val _columnIndexOfLocationFileSystemRingtone: Int = getColumnIndexOrThrow(_stmt,
                            "locationFileSystemRingtone")
                    val _columnIndexOfLocationFileSystemNotification: Int = getColumnIndexOrThrow(_stmt,
                            "locationFileSystemNotification")
                    val _columnIndexOfLocationFileSystemAlarm: Int = getColumnIndexOrThrow(_stmt,
                            "locationFileSystemAlarm")
                    val _columnIndexOfIsRewarded: Int = getColumnIndexOrThrow(_stmt, "isRewarded")
                    val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
                    val _result: MutableList<Ringtone> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: Ringtone
                        val _tmpRingtoneId: Int
                        _tmpRingtoneId = _stmt.getLong(_columnIndexOfRingtoneId).toInt()
                        val _tmpFileName: String
                        _tmpFileName = _stmt.getText(_columnIndexOfFileName)
                        val _tmpCategoryName: String
                        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                        val _tmpCategoryIndex: Int
                        _tmpCategoryIndex = _stmt.getLong(_columnIndexOfCategoryIndex).toInt()
                        val _tmpLocationOriginal: String
                        _tmpLocationOriginal = _stmt.getText(_columnIndexOfLocationOriginal)
                        val _tmpLocationFileSystemRingtone: String
                        _tmpLocationFileSystemRingtone = _stmt.getText(_columnIndexOfLocationFileSystemRingtone)
                        val _tmpLocationFileSystemNotification: String
                        _tmpLocationFileSystemNotification = _stmt.getText(_columnIndexOfLocationFileSystemNotification)
                        val _tmpLocationFileSystemAlarm: String
                        _tmpLocationFileSystemAlarm = _stmt.getText(_columnIndexOfLocationFileSystemAlarm)
                        val _tmpIsRewarded: Boolean
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfIsRewarded).toInt()
                        _tmpIsRewarded = _tmp != 0
                        val _tmpIsFavorite: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                        _tmpIsFavorite = _tmp_1 != 0
                        _item = Ringtone(_tmpRingtoneId, _tmpFileName, _tmpCategoryName, _tmpCategoryIndex,
                                _tmpLocationOriginal, _tmpLocationFileSystemRingtone, _tmpLocationFileSystemNotification,
                                _tmpLocationFileSystemAlarm, _tmpIsRewarded, _tmpIsFavorite)
                        _result.add(_item)
                    }
                    return@createLiveData _result
                } finally {
                    _stmt.close()
                }
            })
        }

        companion object {
            fun getRequiredConverters(): List<KClass<*>> = emptyList()
        }
}
