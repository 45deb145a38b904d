package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.assistant

import androidx.datastore.preferences.core.PreferencesKeys

// ── Constants ─────────────────────────────────────────────────────────────────

private const val TAG = "Assistant"

/** Preferences key under which the chat history is stored. */
private val HISTORY_KEY = PreferencesKeys.stringKey("assistant_history")
