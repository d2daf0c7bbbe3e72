/*
 * Converts LoginTokenResponse to and from JSON; success is the only required key, and errorCode,
 * error and url may be missing or null, in which case the object holds null.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginTokenResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginTokenResponse>() {
    /**
     * The JSON key error maps to the property of the same name, unlike BaseResponse's errorText;
     * indexes run from success 0 to url 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errorCode", "error", "url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    /**
     * One nullable adapter is reused for all three optional strings, so none of them is checked
     * beyond being a string or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorCode")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LoginTokenResponse").append(')')
    }

    /**
     * For {"success":false,"errorCode":"E2","other":[1]} the loop sets errorCode, skips other
     * together with its whole array value, and returns error and url as null.
     */
    override fun fromJson(reader: JsonReader): LoginTokenResponse {
        var success: Boolean? = null
        var errorCode: String? = null
        var error: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A null success throws at once; a missing one throws only after the object
                    // ends.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                1 -> errorCode = nullableStringAdapter.fromJson(reader)
                2 -> error = nullableStringAdapter.fromJson(reader)
                3 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoginTokenResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            errorCode = errorCode,
            error = error,
            url = url,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginTokenResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        // Null optional fields go through nullValue, so whether their names appear depends on the
        // writer's serializeNulls setting.
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value_.errorCode)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
