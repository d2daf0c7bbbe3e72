package app.proto.values

import app.converters.ValueConverters
import com.explorestack.protobuf.Struct

/**
 * Holds request values and a lazily created struct builder for extra parameters.
 */
class ProtoStructBuilder {
    @JvmField
    var amount: Double? = null

    @JvmField
    var enabled = false

    @JvmField
    var label: String? = null

    @JvmField
    var structBuilder: Struct.Builder? = null

    /**
     * Puts every map entry into the struct builder; values that cannot be converted are skipped.
     */
    fun addAllFields(map: Map<*, *>) {
        // The builder is created on first use and kept, so repeated calls add to the same struct.
        val builder = this.structBuilder ?: Struct.newBuilder().also { this.structBuilder = it }
        for (entry in map.entries) {
            val valueL = ValueConverters.toValue(entry.value)
            // Values that convert to null are dropped. Keys must be Strings or the cast throws. A
            // repeated key overwrites the earlier field.
            if (valueL != null) {
                builder.putFields(entry.key as String, valueL)
            }
        }
    }
}
