/*
 * Reads and writes FrontendParamsResponse, whose single frontParams field is required. fromJson
 * hands the nested object to the Moshi FrontParams adapter. It throws if the key is missing or
 * holds null. toJson writes that one key back.
 */
package com.dalralin.android.general

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FrontendParamsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FrontendParamsResponse>() {
    /**
     * With a single option, selectName yields 0 for frontParams and -1 for any other key.
     */
    private val options = JsonReader.Options.of("frontParams")

    private val frontParamsAdapter = moshi.adapter<FrontParams>(FrontParams::class.java, emptySet(), "frontParams")

    override fun toString(): String = "GeneratedJsonAdapter(FrontendParamsResponse)"

    override fun fromJson(reader: JsonReader): FrontendParamsResponse {
        var frontParams: FrontParams? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, with an unexpected-null error
                    // naming the field.
                    frontParams = frontParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frontParams", "frontParams", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FrontendParamsResponse(
            frontParams = frontParams ?: throw Util.missingProperty("frontParams", "frontParams", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FrontendParamsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frontParams")
        // The nested object is written by the same FrontParams adapter that reads it.
        frontParamsAdapter.toJson(writer, value_.frontParams)

        writer.endObject()
    }
}
