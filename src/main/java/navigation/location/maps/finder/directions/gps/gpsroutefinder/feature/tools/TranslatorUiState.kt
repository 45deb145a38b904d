package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

data class TranslatorUiState(
    val sourceCode: String = "en",
    val targetCode: String = "es",
    val input: String = "",
    val output: String = "",
    val isLoading: Boolean = false,
    val isDownloading: Boolean = false,
    val downloadedLanguages: Set<String> = emptySet(),
    val error: String? = null,
) {
    /**
     * True only when both the source and target codes are in downloadedLanguages; with the defaults
     * that means both "en" and "es".
     */
    val offlineReady: Boolean get() = downloadedLanguages.contains(sourceCode) && downloadedLanguages.contains(targetCode)
}
