package ads

/**
 * An ad placement setting: its remote config key and the chance (0..1) that the placement shows
 * an ad. The key is also the placement's ad unit alias.
 */
class ConfigParameter(val key: String, var value: Double) {
    val adUnitId: Any?
        get() = key

    fun isEnabled(): Boolean = value > 0.0
}
