/*
 * Converts FirebaseRegisterRequest to and from a JSON object with three required string keys,
 * idtoken, birthdate and gender, all read and written through one shared String adapter.
 */
package com.dalralin.android.firebase_auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FirebaseRegisterRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FirebaseRegisterRequest>() {
    /**
     * Indexes follow this order: idtoken 0, birthdate 1, gender 2; -1 marks an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("idtoken", "birthdate", "gender")

    /**
     * One non-null String adapter serves all three fields, since each has the same type and the
     * same null rule.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "idToken")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FirebaseRegisterRequest").append(')')
    }

    /**
     * Fields may arrive in any order and a repeat overwrites the earlier value; the contents of
     * birthdate and gender are not checked, so any string is accepted.
     */
    override fun fromJson(reader: JsonReader): FirebaseRegisterRequest {
        var idToken: String? = null
        var birthdate: String? = null
        var gender: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    idToken = stringAdapter.fromJson(reader)
                    if (idToken == null) {
                        throw Util.unexpectedNull("idToken", "idtoken", reader)
                    }
                }
                // A present but null value throws immediately, naming both the property and the
                // JSON key.
                1 -> {
                    birthdate = stringAdapter.fromJson(reader)
                    if (birthdate == null) {
                        throw Util.unexpectedNull("birthdate", "birthdate", reader)
                    }
                }
                2 -> {
                    gender = stringAdapter.fromJson(reader)
                    if (gender == null) {
                        throw Util.unexpectedNull("gender", "gender", reader)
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
        // Checked in field order, so {"idtoken":"t"} fails on birthdate first even though gender
        // is missing too.
        return FirebaseRegisterRequest(
            idToken = idToken ?: throw Util.missingProperty("idToken", "idtoken", reader),
            birthdate = birthdate ?: throw Util.missingProperty("birthdate", "birthdate", reader),
            gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: FirebaseRegisterRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three fields are always written, in the same order as the options.
        writer.beginObject()
        writer.name("idtoken")
        stringAdapter.toJson(writer, value_.idToken)
        writer.name("birthdate")
        stringAdapter.toJson(writer, value_.birthdate)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.endObject()
    }
}
