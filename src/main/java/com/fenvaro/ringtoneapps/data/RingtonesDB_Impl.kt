package com.fenvaro.ringtoneapps.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.annotation.processing.Generated
import kotlin.reflect.KClass
import ringtone.RingtoneDao

@Generated(value = ["androidx.room.RoomProcessor"])
class RingtonesDB_Impl : RingtonesDB() {
        private val _ringtoneDao: Lazy<RingtoneDao> = lazy {
            RingtoneDaoImpl(this)
        }

        protected override fun createOpenDelegate(): RoomOpenDelegate {
            val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "eda1c430c62be03cdd0cc85f42588cd3", "1722d7b0f42c9147a2b9535d1b1d7b0f") {
                public override fun createAllTables(connection: SQLiteConnection) {
                    connection.execSQL("CREATE TABLE IF NOT EXISTS `ringtones` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `locationOriginal` TEXT NOT NULL, `locationFileSystemRingtone` TEXT NOT NULL, `locationFileSystemNotification` TEXT NOT NULL, `locationFileSystemAlarm` TEXT NOT NULL, `isRewarded` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL)")
                    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda1c430c62be03cdd0cc85f42588cd3')")
                }

                public override fun onCreate(connection: SQLiteConnection) {
                }

                public override fun onPreMigrate(connection: SQLiteConnection) {
                    dropFtsSyncTriggers(connection)
                }

                public override fun onPostMigrate(connection: SQLiteConnection) {
                }

                public override fun onOpen(connection: SQLiteConnection) {
                    internalInitInvalidationTracker(connection)
                }

                public override fun dropAllTables(connection: SQLiteConnection) {
                    connection.execSQL("DROP TABLE IF EXISTS `ringtones`")
                }

                public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                    val _columnsRingtones: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsRingtones.put("id", Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("fileName", Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("categoryName", Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("categoryIndex", Column("categoryIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("locationOriginal", Column("locationOriginal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("locationFileSystemRingtone", Column("locationFileSystemRingtone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("locationFileSystemNotification", Column("locationFileSystemNotification", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("locationFileSystemAlarm", Column("locationFileSystemAlarm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("isRewarded", Column("isRewarded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsRingtones.put("isFavorite", Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysRingtones: MutableSet<ForeignKey> = mutableSetOf()
                    val _indicesRingtones: MutableSet<Index> = mutableSetOf()
                    val _infoRingtones: TableInfo = TableInfo(
                      "ringtones",
                      _columnsRingtones,
                      _foreignKeysRingtones,
                      _indicesRingtones
                    )
                    val _existingRingtones: TableInfo = read(connection, "ringtones")
                    if (!_infoRingtones.equals(_existingRingtones)) {
                      return ValidationResult(false, """
                          |ringtones(com.fenvaro.ringtoneapps.data.Ringtone).
                          | Expected:
                          |""".trimMargin() + _infoRingtones + """
                          |
                          | Found:
                          |""".trimMargin() + _existingRingtones)
                    }
                    return ValidationResult(true, null)
                }
            }
            return _openDelegate
        }

        protected override fun createInvalidationTracker(): InvalidationTracker {
            val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
            val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
            return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ringtones")
        }

        public override fun clearAllTables() {
            super.performClear(false, "ringtones")
        }

        protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
            val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
            _typeConvertersMap.put(RingtoneDao::class, RingtoneDaoImpl.getRequiredConverters())
            return _typeConvertersMap
        }

        public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
            val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
            return _autoMigrationSpecsSet
        }

        public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
            val _autoMigrationList: MutableList<Migration> = mutableListOf()
            return _autoMigrationList
        }

        public override fun getRingtoneDao(): RingtoneDao = _ringtoneDao.value
}
