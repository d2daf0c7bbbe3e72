package ads

import kotlin.random.Random

/**
 * An ad placement of the remote config: its key (the placement alias) and the chance (0..1) that
 * an ad is shown there. 0 switches the placement off.
 */
class ConfigParameter(val key: String, var value: Double) {
    val alias: String
        get() = key

    val name: String
        get() = key

    val chance: Double
        get() = value

    fun isEnabled(): Boolean = value > 0.0

    /** Rolls the chance: 1.0 always shows, 0.0 never. */
    fun shouldShow(): Boolean = value > 0.0 && Random.nextDouble() < value
}
