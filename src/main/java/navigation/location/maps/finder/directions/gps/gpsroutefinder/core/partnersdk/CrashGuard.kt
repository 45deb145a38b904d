package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.partnersdk

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Suppresses known benign framework exceptions (`RemoteServiceException` and
 * dead-system exceptions, anywhere in the cause chain) instead of letting them
 * crash the process. Everything else is rethrown or passed to the previous
 * default handler.
 */
object CrashGuard {

    private const val TAG = "CrashGuard"
    private const val REMOTE_SERVICE_EXCEPTION_PREFIX = "android.app.RemoteServiceException"

    private val BENIGN_EXACT = setOf(
        "android.os.DeadSystemException",
        "android.os.DeadSystemRuntimeException",
    )

    /**
     * Installs the main-looper guard and the default uncaught exception handler.
     */
    fun install() {
        // Re-enter the main looper from inside a try/catch so benign exceptions
        // thrown on the main thread don't terminate it.
        Handler(Looper.getMainLooper()).post {
            // Looper.loop() only returns by throwing here, so looping again resumes message
            // dispatch after a suppressed exception.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    if (!isBenign(e)) {
                        // Rethrowing out of the posted runnable lets a non-benign exception reach
                        // the default uncaught handler installed below.
                        throw e
                    }
                    Log.e(TAG, "Suppressed benign framework exception on main thread", e)
                }
            }
        }

        // Other threads: swallow benign exceptions, delegate the rest.
        val original = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler is captured first; if it was null, non-benign exceptions on other
        // threads are dropped after this handler returns.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (isBenign(e)) {
                Log.e(TAG, "Suppressed benign framework exception on '${t.name}'", e)
            } else {
                original?.uncaughtException(t, e)
            }
        }
    }

    private fun isBenign(throwable: Throwable?): Boolean {
        // Walk the cause chain, at most 20 levels deep.
        var current = throwable
        var hops = 0
        // The 20-hop cap bounds the walk on cyclic cause chains longer than one link.
        while (current != null && hops++ < 20) {
            val name = current.javaClass.name
            // Prefix match also accepts subclasses whose names extend the base name, such as
            // nested or suffixed variants.
            if (name.startsWith(REMOTE_SERVICE_EXCEPTION_PREFIX)) return true
            if (name in BENIGN_EXACT) return true
            // A self-referencing cause would otherwise repeat the same check until the hop cap.
            if (current.cause === current) return false
            current = current.cause
        }
        return false
    }
}
