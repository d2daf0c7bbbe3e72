/*
 * Converts PurchaseResponse to and from JSON objects with Moshi, matching keys through options and
 * sharing one nullable string adapter between both text fields. fromJson collects fields into
 * nullable locals and builds the object only after the whole object is read, so key order does not
 * matter. toJson always writes all three keys, nulls included.
 */
package com.dalralin.android.purchase.new_way

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("success", "errorText", "errorCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorText")

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseResponse)"

  override fun fromJson(reader: JsonReader): PurchaseResponse {
    var success: Boolean? = null
    var errorText: String? = null
    var errorCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key, which is skipped
      // along with its value.
      when (reader.selectName(options)) {
        // A JSON null for success throws here, while a missing success key throws only after
        // endObject.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> errorText = nullableStringAdapter.fromJson(reader)
        2 -> errorCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PurchaseResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        errorText = errorText,
        errorCode = errorCode)
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("errorText")
    nullableStringAdapter.toJson(writer, value_.errorText)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
