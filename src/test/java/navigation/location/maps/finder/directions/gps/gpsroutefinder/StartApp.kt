package navigation.location.maps.finder.directions.gps.gpsroutefinder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (README), not a test: the host's part only. It starts the local replacement
 * server, then the app as Android starts it, from the launcher intent (TravelApp, then
 * MainActivity), or the activity named by -Dstart.activity (with the string extras of
 * -Dstart.extra); lets it run for -Dstart.seconds (default 15) of app time, through the splash;
 * prints the texts on screen and saves a screenshot to app/target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen
class StartApp {
    @get:Rule val server = LocalServerRule()
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The host starts online so that network checks in the app pass.
        setOnline(true)
        val name = System.getProperty("start.activity").orEmpty()
        val intent = if (name.isBlank()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            // A leading dot is relative to the app's package: ".MainActivity" becomes the package
            // name followed by ".MainActivity".
            Intent().setClassName(context, if (name.startsWith(".")) context.packageName + name else name)
        }
        // -Dstart.extra=KEY=VALUE[,KEY=VALUE]: string extras for the started activity (e.g. MAP_TYPE=ONLINE).
        System.getProperty("start.extra").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        // use closes the scenario when done, which destroys the activity.
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            val seconds = System.getProperty("start.seconds")?.toLongOrNull() ?: 15
            // Compose's effects (the splash's delays) run on the compose rule's clock; the looper's
            // clock runs the views; real time lets the preferences' reads arrive.
            repeat(seconds.toInt() * 10) {
                compose.mainClock.advanceTimeBy(100)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(10)
            }
            // A screen without Compose content has no root, so a failed lookup is skipped and the
            // view texts are still printed.
            runCatching { compose.onRoot(useUnmergedTree = true).printToString(maxDepth = 100) }
                .onSuccess { println(it) }
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                texts(root).forEach { println("text: $it") }
                // createBitmap throws on a zero width or height, so the decor view must already be
                // laid out; the qualifiers give it a size.
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The path is relative to the working directory, so the file lands in app/target
                // only when run from the app module.
                val file = File("target/start.png")
                // PNG is lossless, so the quality value 100 has no effect.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen: ${activity.javaClass.name}, screenshot ${file.absolutePath}")
            }
        }
    }

    /**
     * A hidden view hides its whole subtree. Only View texts are collected, not Compose texts, and
     * blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
