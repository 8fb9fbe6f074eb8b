/*
 * Checks that RingtonesDB holds exactly the eight expected rows in four cases: on a fresh file,
 * after opening a version 3 file, and after each migration, and that repository updates change
 * rows without adding any. reset clears the static instance field and deletes the file before and
 * after every test, so each test builds a new database. Rows are read through
 * LocalRingtonesRepository's LiveData. stored polls the main looper until a condition holds rather
 * than trusting the first value.
 */
package com.fenvaro.ringtoneapps.data

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.fenvaro.ringtoneapps.RootApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ringtone.Ringtone

@RunWith(RobolectricTestRunner::class)
class RingtonesDBTest {
    private val app = ApplicationProvider.getApplicationContext<RootApplication>()

    // Every name of database_sound_names as (id, fileName, locationOriginal), ids from 1.
    private val full = listOf("Cat Meow", "Dog Bark", "Cow Moo", "Lion Roar", "Rooster Crow", "Sheep Baa",
        "Horse Neigh", "Duck Quack").mapIndexed { i, n -> Triple(i + 1, n, n.replace(" ", "_").lowercase()) }

    @Before @After
    fun reset() {
        val field = RingtonesDB::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // The receiver is null because the field is static; clearing it makes getDatabase build a
        // new instance on the deleted file.
        field.set(null, null)
        app.deleteDatabase(RingtonesDB.databaseName)
    }

    /** Reads the table the way the app does (repository LiveData) until [done] holds or 5 s pass. */
    private fun stored(done: (List<Ringtone>) -> Boolean = { it.size >= full.size }): List<Ringtone> {
        val live = LocalRingtonesRepository(app).getRingtones()
        var last: List<Ringtone> = emptyList()
        val observer = Observer<List<Ringtone>> { last = it }
        live.observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        // Each pass sleeps 20 ms for background work, then idles the main looper so posted values
        // reach the observer. After 5 s it returns the last value and lets the assertion show the
        // mismatch.
        while (!done(last) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        live.removeObserver(observer)
        return last
    }

    private fun List<Ringtone>.rows() = map { Triple(it.id, it.fileName, it.locationOriginal) }

    @Test
    fun freshDatabaseIsFilledWithEverySoundName() {
        assertEquals(full, stored().rows())
    }

    @Test
    fun version3FileOpensAsVersion4WithTheFullList() {
        // Parent directories are created because a fresh install has none.
        val path = app.getDatabasePath(RingtonesDB.databaseName).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use {
            it.execSQL("CREATE TABLE ringtones (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, fileName TEXT)")
            it.execSQL("INSERT INTO ringtones (fileName) VALUES (?)", arrayOf("Old"))
            // An old schema with only id and fileName and one "Old" row, so the upgrade must drop
            // that row and refill the table.
            it.version = 3
        }
        assertEquals(full, stored().rows())
        assertEquals(4, RingtonesDB.getDatabase(app).openHelper.readableDatabase.version)
    }

    @Test
    fun eachMigrationEmptiesTheTableAndRefillsIt() {
        assertEquals(full, stored().rows())
        // A bare version 4 helper with empty callbacks opens the same file without Room, so
        // migrations can be run by hand.
        val helper = FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(app)
            .name(RingtonesDB.databaseName)
            .callback(object : SupportSQLiteOpenHelper.Callback(4) {
                override fun onCreate(db: SupportSQLiteDatabase) {}
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build())
        val db = helper.writableDatabase
        for (migration in listOf(RingtonesDB.migration1To2, RingtonesDB.migration2To3)) {
            // A ninth row moves the id counter past the list, so only a restarted counter gives ids 1..8 again.
            db.execSQL("INSERT INTO ringtones (fileName, categoryName, categoryIndex, locationOriginal, " +
                "locationFileSystemRingtone, locationFileSystemNotification, locationFileSystemAlarm, isRewarded, " +
                "isFavorite) VALUES ('Old', '', 0, 'old', '', '', '', 0, 0)")
            migration.migrate(db)
            // The migration's class name labels which one failed.
            assertEquals(migration.javaClass.simpleName, full, stored { it.rows() == full }.rows())
        }
        // An upgrade from 1 to 3 runs both migrations in one transaction: the list is stored once, not twice.
        db.beginTransaction()
        RingtonesDB.migration1To2.migrate(db)
        RingtonesDB.migration2To3.migrate(db)
        db.setTransactionSuccessful()
        db.endTransaction()
        // Waits the full 5 s unless more than eight rows appear, giving any second copy of the
        // list time to show before the compare.
        assertEquals(full, stored { it.size > full.size }.rows())
        helper.close()
    }

    @Test
    fun updateRingtonesChangesAStoredRowAndAddsNone() {
        val before = stored()
        // Index 1 is Dog Bark, id 2.
        val changed = before[1].copy(locationFileSystemRingtone = "/ringtones/dog_bark.mp3", isFavorite = true)
        runBlocking {
            // Id 99 matches no stored row, and the assertion proves it is not inserted.
            LocalRingtonesRepository(app).updateRingtones(arrayOf(changed, Ringtone(id = 99, fileName = "Ghost")))
        }
        val after = stored { it.getOrNull(1)?.isFavorite == true }
        assertEquals(before.toMutableList().apply { set(1, changed) }, after)
    }
}
