/*
 * Converts BonusResponse to and from a JSON object with a required boolean "success" and an
 * optional string "errorText". Unknown keys are skipped when reading.
 */
package com.dalralin.android.bonus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BonusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BonusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errorText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorText")

    override fun fromJson(reader: JsonReader): BonusResponse? {
        var success: Boolean? = null
        var errorText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any other key. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit null for success fails at once. A missing success key fails only
                // after the whole object is read.
                0 ->
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)

                1 ->
                    errorText = stringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"errorText":"x"} fails here with a missing-property error.
        return BonusResponse(
            success =
                success ?: throw Util.missingProperty("success", "success", reader),
            errorText = errorText,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BonusResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written every time; a null errorText is passed to the string adapter as
        // is.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("errorText")
        stringAdapter.toJson(writer, value.errorText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BonusResponse)"
}
