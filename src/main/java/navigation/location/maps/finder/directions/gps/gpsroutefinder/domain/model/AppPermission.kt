package navigation.location.maps.finder.directions.gps.gpsroutefinder.domain.model

import android.Manifest
import android.os.Build

// What: Enumerates the runtime permissions the app requests, each carrying its manifest constant.
// Rationale: Centralizing permission strings prevents typos.
// Encoding: A small enum of capability-bound entries; Notifications is guarded by API level in isApplicable.
enum class AppPermission(val manifestPermission: String) {
    // ACCESS_FINE_LOCATION grants precise location.
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),

    // RECORD_AUDIO grants microphone access.
    MICROPHONE(Manifest.permission.RECORD_AUDIO),

    // POST_NOTIFICATIONS is a runtime requirement only on Android 13 and above.
    NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS);

    // isApplicable reports whether this capability needs to be requested on the current API level.
    // The notifications permission only exists as a runtime concept from Tiramisu upward, so it is
    // not requested on older devices.
    fun isApplicable(): Boolean = when (this) {
        // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so NOTIFICATIONS is
        // excluded there.
        NOTIFICATIONS -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // The when has no else branch, so adding an entry without a case here fails to compile.
        LOCATION, MICROPHONE -> true
    }

    /**
     * On a device below API 33, requestable holds only LOCATION and MICROPHONE; an empty request
     * never occurs because those two always apply.
     */
    companion object {
        // requestable lists only the permissions relevant to the current device, in declaration order.
        val requestable: List<AppPermission>
            get() = entries.filter { it.isApplicable() }
    }
}
