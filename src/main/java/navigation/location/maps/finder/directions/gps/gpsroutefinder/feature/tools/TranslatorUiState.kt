package navigation.location.maps.finder.directions.gps.gpsroutefinder.feature.tools

data class TranslatorUiState(
    val sourceCode: String = "en",
    val targetCode: String = "es",
    val input: String = "",
    val output: String = "",
    val translating: Boolean = false,
    val downloading: Boolean = false,
    val downloadedModels: Set<String> = emptySet(),
    val error: String? = null,
) {
    /**
     * True only when both the source and target codes are in downloadedModels; with the defaults
     * that means both "en" and "es".
     */
    val offlineReady: Boolean get() = downloadedModels.contains(sourceCode) && downloadedModels.contains(targetCode)
}
