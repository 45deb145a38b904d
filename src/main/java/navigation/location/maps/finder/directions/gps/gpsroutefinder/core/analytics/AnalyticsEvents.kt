/*
 * Holds the event-name strings that callers pass as the name argument of TravelAnalytics.event,
 * grouped by app area; screen views are not listed because TravelAnalytics.screenView logs
 * Firebase's own screen_view event. Each value is a const val, so the compiler inlines the string
 * into every caller, and each value is its constant's name in lower case.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.core.analytics

/**
 * Standard event names used across the app.
 * Using these constants instead of inline strings prevents typos.
 *
 * Naming convention: snake_case, verb_noun where meaningful ("tool_opened")
 * or adjective_noun for state ("interstitial_session_count_*").
 */
object AnalyticsEvents {

    // ── Screen / nav ─────────────────────────────────────────────────────────
    const val TOOL_OPENED          = "tool_opened"

    // ── Maps / routing ───────────────────────────────────────────────────────
    const val NAVIGATION_STARTED   = "navigation_started"
    /**
     * Changing any value here makes later events arrive under a different name, so they no longer
     * group with earlier data recorded under the old string.
     */
    const val ROUTE_REQUESTED      = "route_requested"
    const val OFFLINE_MAP_DOWNLOAD = "offline_map_download"
    const val DISCOVER_PLACE_SELECTED = "discover_place_selected"
    const val DISCOVER_DIRECTIONS     = "discover_directions"
    const val POI_CATEGORY_SELECTED   = "poi_category_selected"

    // ── Tool usage ───────────────────────────────────────────────────────────
    const val CURRENCY_CONVERTED   = "currency_converted"
    const val UNIT_CATEGORY_SELECTED = "unit_category_selected"
    const val FLASHLIGHT_TOGGLED   = "flashlight_toggled"
    const val WEATHER_CITY_SEARCHED = "weather_city_searched"
    const val WORLD_CLOCK_CITY_ADDED = "world_clock_city_added"
    const val BILL_SPLIT_CALCULATED  = "bill_split_calculated"
    const val SPEEDOMETER_TRIP_RESET = "speedometer_trip_reset"

    // ── Assistant ────────────────────────────────────────────────────────────
    const val ASSISTANT_MESSAGE_SENT     = "assistant_message_sent"
    const val ASSISTANT_VOICE_USED       = "assistant_voice_used"
    /**
     * Firebase accepts event names of up to 40 characters made of letters, digits and underscores
     * and starting with a letter; assistant_suggestion_tapped, at 27 characters, fits.
     */
    const val ASSISTANT_SUGGESTION_TAPPED = "assistant_suggestion_tapped"
    const val ASSISTANT_CHAT_CLEARED     = "assistant_chat_cleared"
    const val ASSISTANT_TOOL_CALLED      = "assistant_tool_called"
    const val TRANSLATE_USED             = "translate_used"
    const val PHRASE_USED                = "phrase_used"

    // ── Onboarding ───────────────────────────────────────────────────────────
    const val ONBOARDING_PAGE_VIEWED = "onboarding_page_viewed"
    const val ONBOARDING_SKIPPED     = "onboarding_skipped"
    const val ONBOARDING_FINISHED    = "onboarding_finished"
    const val PERMISSIONS_CONTINUE   = "permissions_continue"

    // ── Settings ─────────────────────────────────────────────────────────────
    const val SETTING_CHANGED           = "setting_changed"
    /**
     * The settings_ prefix on these values differs from setting_changed above, so filtering on one
     * prefix does not catch the other.
     */
    const val SETTINGS_RATE             = "settings_rate"
    const val SETTINGS_SHARE            = "settings_share"
    const val SETTINGS_FEEDBACK         = "settings_feedback"
    const val SETTINGS_PRIVACY          = "settings_privacy"
    const val SETTINGS_OFFLINE_MAPS     = "settings_offline_maps"
    const val SETTINGS_LANGUAGE_CHANGED = "settings_language_changed"
    const val SETTINGS_DOWNLOADS_CLEARED = "settings_downloads_cleared"

    // ── Monetization ─────────────────────────────────────────────────────────
    const val INTERSTITIAL_SESSION_COUNT_2 = "interstitial_session_count_2"
    /**
     * Each count is a separate event name rather than one event with a count parameter, so every
     * count shows up as its own event.
     */
    const val INTERSTITIAL_SESSION_COUNT_3 = "interstitial_session_count_3"
    const val INTERSTITIAL_SESSION_COUNT_4 = "interstitial_session_count_4"
    const val INTERSTITIAL_SESSION_COUNT_5_PLUS = "interstitial_session_count_5_plus"
}
