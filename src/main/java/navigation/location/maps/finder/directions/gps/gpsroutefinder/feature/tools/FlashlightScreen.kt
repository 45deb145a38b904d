/*
 * Shows a full-screen torch toggle for the first camera that reports a flash unit, or a message
 * when there is none, above a native ad card. The screen never flips its own state: toggle() asks
 * CameraManager to change the torch, and the registered TorchCallback writes the reported mode
 * back into torchOn, which drives the button colour, icon and label. The DisposableEffect
 * registers that callback, then on dispose unregisters it and switches the torch off. Colours come
 * from the theme, or from fixed values when the light skin is active.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import navigation.location.maps.finder.directions.gps.gpsroutefinder.R
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.ads.NativeAdCard
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.LocalAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics.TravelAnalytics
import navigation.location.maps.finder.directions.gps.gpsroutefinder.ui.theme.LocalUseLightSkin

/**
 * Flashlight — tap-to-toggle the torch of the first camera with a flash via
 * [CameraManager.setTorchMode]. A torch callback keeps the toggle in sync if the torch is
 * switched by something else. Released on exit so the torch never keeps burning after
 * leaving the tool.
 */
@Composable
fun FlashlightScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Looked up once and kept, so registration, unregistration and every setTorchMode call go
    // through the same manager.
    val cameraManager = remember {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }
    // The first camera that actually has a flash; null on devices without one.
    val flashId = remember { firstFlashCameraId(cameraManager) }
    val analytics = LocalAnalytics.current
    // Starts false and is only corrected by the torch callback, which reports the camera's current
    // mode once registered.
    var torchOn by remember { mutableStateOf(false) }

    // flashId is remembered, so this key stays stable and the effect runs once per time the screen
    // enters composition. With no flash camera, nothing is registered and onDispose has nothing to
    // undo.
    DisposableEffect(flashId) {
        val callback = flashId?.let {
            object : CameraManager.TorchCallback() {
                override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                    // The callback hears about every camera; matching against the flash camera's
                    // id keeps other cameras from changing the toggle.
                    if (cameraId == it) torchOn = enabled
                }
            }
        }
        // A null handler delivers callbacks on the calling thread's looper, here the main thread
        // where effects run.
        callback?.let { cameraManager.registerTorchCallback(it, null) }
        onDispose {
            // Unregistering before the torch is switched off means the resulting off event is not
            // delivered to this screen's state; runCatching drops any camera error during that
            // switch.
            callback?.let { cameraManager.unregisterTorchCallback(it) }
            // Don't leave the torch burning when leaving the screen.
            flashId?.let { runCatching { cameraManager.setTorchMode(it, false) } }
        }
    }

    fun toggle() {
        // Without a flash camera the button isn't shown, so this early return is only a guard.
        val id = flashId ?: return
        // Logs the requested new state, so with torchOn false the event carries "on" = "true"; it
        // is sent before the camera call and whatever that call's outcome.
        analytics.event("flashlight_toggled", mapOf("on" to (!torchOn).toString()))
        // torchOn is not set here; it changes only when the callback reports the new mode, so a
        // thrown error leaves the toggle showing the real state.
        runCatching { cameraManager.setTorchMode(id, !torchOn) }
    }

    val light = LocalUseLightSkin.current
    // In the light skin these colours are fixed; otherwise each one comes from the Material colour
    // scheme.
    val toolBg = if (light) Color.White else MaterialTheme.colorScheme.background
    val accent = if (light) Color(0xFF6184F8) else MaterialTheme.colorScheme.primary
    val offFill = if (light) Color(0xFFF5F1F0) else MaterialTheme.colorScheme.surfaceVariant
    val onAccent = if (light) Color.White else MaterialTheme.colorScheme.onPrimary
    val onOffFill = if (light) Color(0xFF6184F8) else MaterialTheme.colorScheme.onSurfaceVariant

    ToolScaffold(stringResource(R.string.tools_flashlight), onBack, modifier, containerColor = toolBg) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this column all height left over by the ad card, centring the
            // toggle in that space.
            Column(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (flashId == null) {
                    Text(
                        stringResource(R.string.flashlight_no_flash),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                } else {
                    // The whole 200dp circle is the tap target; its fill switches to the accent
                    // colour while the torch is on.
                    Surface(
                        onClick = { toggle() },
                        modifier = Modifier.size(200.dp),
                        shape = CircleShape,
                        color = if (torchOn) accent else offFill,
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            // The icon has no content description because the text below states on
                            // or off.
                            Icon(
                                if (torchOn) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
                                contentDescription = null,
                                modifier = Modifier.size(96.dp),
                                tint = if (torchOn) onAccent else onOffFill,
                            )
                        }
                    }
                    Text(
                        stringResource(if (torchOn) R.string.flashlight_on else R.string.flashlight_off),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier.padding(top = 32.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Text(
                        stringResource(R.string.flashlight_tap_hint),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        modifier = Modifier.padding(top = 8.dp),
                    )
                }
            }
            NativeAdCard(modifier = Modifier.fillMaxWidth().padding(16.dp))
        }
    }
}

/** First camera that reports a flash unit; null when there is none or the lookup fails. */
private fun firstFlashCameraId(cameraManager: CameraManager): String? = runCatching {
    // Returns the first id whose FLASH_INFO_AVAILABLE is true; a missing key counts as no flash.
    // For ids "0" and "1" with a flash only on "1", the result is "1". Any exception from listing
    // or reading characteristics is turned into null.
    cameraManager.cameraIdList.firstOrNull { id ->
        cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
    }
}.getOrNull()
