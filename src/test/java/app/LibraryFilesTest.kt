/*
 * Exercises small library helpers under Robolectric: stream copying and reading, the messages of
 * the file exceptions, closing with a pending failure, listing this app's processes, passing
 * rollout assignments into crash metadata, and a statement wrapper over the framework's SQLite.
 * Each test builds its own inputs and checks only return values or recorded state, so the tests
 * share nothing but the application context field. The process test rewrites the shadow
 * ActivityManager's process list and the ShadowProcess name between its two halves. The metadata
 * test owns a single-thread executor and shuts it down at the end.
 */
package app

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import app.crashreport.CrashMetadata
import app.crashreport.ProcessInfoProvider
import app.io.FileAccessException
import app.io.FileTransferException
import app.io.closeFinally
import app.io.copyTo
import app.io.readBytes
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import sqlite.FrameworkSQLiteStatement
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class LibraryFilesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun streamsCopyEveryByteAndCountThem() {
        // Byte values wrap every 256 entries, so the data is not uniform, and 10 000 is not a
        // multiple of 7, so the last round reads a partial buffer: 10 000 = 1428 × 7 + 4.
        val data = ByteArray(10_000) { it.toByte() }
        val out = ByteArrayOutputStream()
        // copyTo must return the number of bytes it moved as a Long, even when a 7-byte buffer
        // forces many read and write rounds.
        assertEquals(10_000L, ByteArrayInputStream(data).copyTo(out, bufferSize = 7))
        assertArrayEquals(data, out.toByteArray())
        // readBytes must return the same content in one array.
        assertArrayEquals(data, ByteArrayInputStream(data).readBytes())
    }

    @Test
    fun fileExceptionMessagesLeaveOutMissingParts() {
        // Both files are joined by an arrow and the reason follows a colon; a lone file gives only
        // its path; a null second file drops the arrow part but keeps the reason.
        assertEquals("a -> b: denied", FileAccessException(File("a"), File("b"), "denied").message)
        assertEquals("a", FileAccessException(File("a")).message)
        assertEquals("a: gone", FileTransferException(File("a"), null, "gone").message)
    }

    @Test
    fun closeFinallyKeepsTheCauseAndOtherwiseThrows() {
        val closeFailure = IOException("close")
        val failing = Closeable { throw closeFailure }
        val cause = IllegalStateException("main")
        // With a cause pending, the close failure is attached to the cause as suppressed instead
        // of being thrown.
        failing.closeFinally(cause)
        assertSame(closeFailure, cause.suppressed.single())
        // With no cause the close failure is rethrown as the same object, and the call on a null
        // receiver below must not throw at all.
        assertSame(closeFailure, runCatching { failing.closeFinally(null) }.exceptionOrNull())
        (null as Closeable?).closeFinally(null)
    }

    @Test
    fun processInfoListsThisAppsProcesses() {
        // A device's package manager names the process after the package; Robolectric leaves it null.
        val info = context.applicationInfo.apply { processName = packageName }
        // The constructor takes only name, pid and package list, so uid and importance are set
        // afterwards.
        fun process(name: String, pid: Int, uid: Int) =
            RunningAppProcessInfo(name, pid, null).apply { this.uid = uid; importance = 100 }
        val manager = shadowOf(context.getSystemService(ActivityManager::class.java))
        // Three records: this pid under the package's process name, a ":remote" process with the
        // same uid, and a process with a different uid that must be left out.
        manager.setProcesses(listOf(process(info.processName, Process.myPid(), info.uid),
            process("${info.processName}:remote", 4242, info.uid), process("other.app", 77, info.uid + 1)))
        val listed = ProcessInfoProvider.getAppProcesses(context)
        // Only processes with this app's uid are listed, in the order given, and only the one
        // named exactly like applicationInfo.processName is marked default.
        assertEquals(listOf(info.processName to true, "${info.processName}:remote" to false),
            listed.map { it.processName to it.isDefaultProcess })
        // The current process is the record whose pid is this process's pid, with its importance
        // kept.
        val current = ProcessInfoProvider.getCurrentProcess(context)
        assertEquals(listOf(Process.myPid(), 100, true), listOf(current.pid, current.importance, current.isDefaultProcess))
        // Not listed: a record for this pid and name, not marked default (a device always names the process).
        manager.setProcesses(emptyList())
        // The rebuilt record takes its name from ShadowProcess.
        ShadowProcess.setProcessName(info.processName)
        val built = ProcessInfoProvider.getCurrentProcess(context)
        assertEquals(listOf(info.processName, Process.myPid(), 0, false),
            listOf(built.processName, built.pid, built.importance, built.isDefaultProcess))
    }

    @Test
    fun crashMetadataRecordsTheRolloutsState() {
        val executor = Executors.newSingleThreadExecutor()
        // UserMetadata takes a session id, a FileStore on the app context and its workers; one
        // single-thread executor fills both worker slots.
        val metadata = UserMetadata("session", FileStore(context), CrashlyticsWorkers(executor, executor))
        val assignment = RolloutAssignment.builder().setRolloutId("rollout").setVariantId("variant")
            .setParameterKey("key").setParameterValue("value").setTemplateVersion(7).build()
        // The state is read back right after this call, with no wait on the executor.
        CrashMetadata(metadata).onRolloutsStateChanged(RolloutsState.create(setOf(assignment)))
        val recorded = metadata.rolloutsState.single()
        // Every field of the single assignment must come back unchanged, with rollout id and
        // variant grouped under rolloutVariant.
        assertEquals(listOf("rollout", "variant", "key", "value", 7L), listOf(recorded.rolloutVariant.rolloutId,
            recorded.rolloutVariant.variantId, recorded.parameterKey, recorded.parameterValue, recorded.templateVersion))
        executor.shutdown()
    }

    @Test
    fun statementWrapperBindsAndExecutes() {
        // create(null) opens an in-memory database, so nothing is left on disk.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, s TEXT, l INTEGER, d REAL, b BLOB, n TEXT)")
        // Five placeholders, bound below by 1-based index as string, long, double, blob and null.
        val insert = FrameworkSQLiteStatement(db.compileStatement("INSERT INTO t (s, l, d, b, n) VALUES (?, ?, ?, ?, ?)"))
        insert.bindString(1, "x"); insert.bindLong(2, 5); insert.bindDouble(3, 1.5)
        insert.bindBlob(4, byteArrayOf(1, 2)); insert.bindNull(5)
        // executeInsert returns the new rowid; the first row of an empty table with an INTEGER
        // PRIMARY KEY gets 1.
        assertEquals(1L, insert.executeInsert())
        // After clearBindings every parameter is NULL, so the second insert stores a row of nulls
        // with rowid 2.
        insert.clearBindings()
        assertEquals(2L, insert.executeInsert())
        // hex(b) turns the blob {1, 2} into the text "0102", so the row can be compared as
        // strings.
        db.rawQuery("SELECT s, l, d, hex(b), n FROM t ORDER BY id", null).use {
            it.moveToFirst()
            assertEquals(listOf("x", 5L, 1.5, "0102"), listOf(it.getString(0), it.getLong(1), it.getDouble(2), it.getString(3)))
            assertNull(it.getString(4))
            it.moveToNext()
            assertNull(it.getString(0))
        }
        // s IS NULL matches the cleared row and s = ? matches the first one, so both rows change.
        val update = FrameworkSQLiteStatement(db.compileStatement("UPDATE t SET l = ? WHERE s IS NULL OR s = ?"))
        update.bindLong(1, 9); update.bindString(2, "x")
        // executeUpdateDelete returns the number of changed rows.
        assertEquals(2, update.executeUpdateDelete())
        // min(l) is 9 only if both rows were updated; simpleQueryForLong reads the single value of
        // the first result row.
        assertEquals(9L, FrameworkSQLiteStatement(db.compileStatement("SELECT min(l) FROM t")).simpleQueryForLong())
        insert.close(); update.close(); db.close()
    }
}
