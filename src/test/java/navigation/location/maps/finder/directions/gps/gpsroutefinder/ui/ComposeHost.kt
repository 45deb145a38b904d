package navigation.location.maps.finder.directions.gps.gpsroutefinder.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf

/**
 * createComposeRule() hosts its content in a ComponentActivity, which the app's manifest does not declare (there is
 * no manifest merging here). Put this rule before it (order 0) to register that activity with Robolectric.
 */
fun registerComposeHost(): TestRule = object : ExternalResource() {
    override fun before() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
    }
}
