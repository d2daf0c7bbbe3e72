/*
 * Converts FirebaseLoginRequest to and from a JSON object whose single required key is the
 * lowercase idtoken, not the property name idToken.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirebaseLoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FirebaseLoginRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idtoken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idToken")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FirebaseLoginRequest").append(')')
    }

    /**
     * Accepts keys in any order, skips unknown ones and keeps the last idtoken if it is repeated;
     * an explicit null fails at once, while a missing key fails only after endObject.
     */
    override fun fromJson(reader: JsonReader): FirebaseLoginRequest {
        var idToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    idToken = stringAdapter.fromJson(reader)
                    if (idToken == null) {
                        throw Util.unexpectedNull("idToken", "idtoken", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FirebaseLoginRequest(
            idToken = idToken ?: throw Util.missingProperty("idToken", "idtoken", reader),
        )
    }

    /**
     * Null input throws instead of writing JSON null, so callers with nullable values need the
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: FirebaseLoginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Must match the key in options so that written JSON reads back through fromJson.
        writer.name("idtoken")
        stringAdapter.toJson(writer, value_.idToken)
        writer.endObject()
    }
}
