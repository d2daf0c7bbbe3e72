/*
 * Reads and writes FrontParams as a JSON object through Moshi. fromJson walks the object's keys
 * and matches each one against a fixed option list. It hands each value to a shared nullable
 * Boolean adapter or to the MotivatedVerification adapter. toJson writes the same three keys in
 * the same order.
 */
package com.dalralin.android.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FrontParamsJsonAdapter(moshi: Moshi) : JsonAdapter<FrontParams>() {
    /**
     * The index order here sets the when branches in fromJson: 0 is ads_flow, 1 is
     * android_alt_shop and 2 is android_motivated_verification.
     */
    private val options = JsonReader.Options.of("ads_flow", "android_alt_shop", "android_motivated_verification")

    /**
     * One adapter serves both Boolean fields, and the boxed type lets a JSON null come back as
     * null instead of failing.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "adsFlow")

    private val nullableMotivatedVerificationAdapter = moshi.adapter<MotivatedVerification?>(MotivatedVerification::class.java, emptySet(), "motivatedVerification")

    override fun toString(): String = "GeneratedJsonAdapter(FrontParams)"

    override fun fromJson(reader: JsonReader): FrontParams {
        var adsFlow: Boolean? = null
        var altShop: Boolean? = null
        var motivatedVerification: MotivatedVerification? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, so the last occurrence
            // wins.
            when (reader.selectName(options)) {
                0 -> adsFlow = nullableBooleanAdapter.fromJson(reader)
                1 -> altShop = nullableBooleanAdapter.fromJson(reader)
                2 -> motivatedVerification = nullableMotivatedVerificationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared stay null, so an empty object {} yields FrontParams(null, null,
        // null).
        return FrontParams(
            adsFlow = adsFlow,
            altShop = altShop,
            motivatedVerification = motivatedVerification
        )
    }

    override fun toJson(writer: JsonWriter, value_: FrontParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties go out in the same order as the options list, so a value written here reads
        // back through the same branches.
        writer.beginObject()
        writer.name("ads_flow")
        nullableBooleanAdapter.toJson(writer, value_.adsFlow)

        writer.name("android_alt_shop")
        nullableBooleanAdapter.toJson(writer, value_.altShop)

        writer.name("android_motivated_verification")
        nullableMotivatedVerificationAdapter.toJson(writer, value_.motivatedVerification)

        writer.endObject()
    }
}
