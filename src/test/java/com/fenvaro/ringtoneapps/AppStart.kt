package com.fenvaro.ringtoneapps

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app (README: `mvn test -Dtest=AppStart`): boots RootApplication, launches StartActivity with the launcher
 * intent, runs the main looper for some seconds of simulated time, prints the texts on screen as they change and saves
 * the screen as target/app-start.png. It checks nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class AppStart {

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(StartActivity::class.java, launcher).create().start().postCreate(null)
        val root = controller.get().window.decorView
        // Every 100 ms of simulated time, prints what the screen shows when it differs from before.
        val handler = Handler(Looper.getMainLooper())
        var shown = emptyList<String>()
        val watch = object : Runnable {
            override fun run() {
                val now = texts(root)
                if (now != shown) println("at ${SystemClock.uptimeMillis()} ms: $now")
                shown = now
                handler.postDelayed(this, 100)
            }
        }
        handler.post(watch)
        controller.resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SECONDS))
        handler.removeCallbacks(watch)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved as target/app-start.png")
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node ->
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                    (if (SemanticsProperties.ProgressBarRangeInfo in node.config) listOf("(progress bar)") else emptyList())
            }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        const val SECONDS = 4L
    }
}
