/*
 * Converts BaseResponse to and from JSON with Moshi's streaming reader and writer, where success
 * is required and non-null while errorCode and errorText may be absent or null.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaseResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaseResponse>() {
    /**
     * Key order fixes the indexes selectName returns: success 0, errorCode 1, errorText 2, and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errorCode", "errorText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorCode")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BaseResponse").append(')')
    }

    /**
     * Reads keys in any order; a repeated key overwrites the earlier value, and unknown keys are
     * skipped. For {"success":true,"x":1} the result has success true and both error fields null.
     */
    override fun fromJson(reader: JsonReader): BaseResponse {
        var success: Boolean? = null
        var errorCode: String? = null
        var errorText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for success fails here rather than being treated as
                    // absent.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                1 -> errorCode = nullableStringAdapter.fromJson(reader)
                2 -> errorText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed, so {"errorCode":"E1"} fails here
        // because success was never read.
        return BaseResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            errorCode = errorCode,
            errorText = errorText,
        )
    }

    override fun toJson(writer: JsonWriter, value_: BaseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value_.errorCode)
        writer.name("errorText")
        nullableStringAdapter.toJson(writer, value_.errorText)
        writer.endObject()
    }
}
