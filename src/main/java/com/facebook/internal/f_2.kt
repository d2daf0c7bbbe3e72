/*
 * Converts a JSONObject into a Bundle by walking its keys, recursing into nested objects, and
 * picking a put method from the tag that the table a gives the value's runtime class. JSON null
 * values are dropped, arrays must hold only strings, and any other class throws
 * IllegalArgumentException.
 */
package com.facebook.internal

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

object f_2 {
    @JvmField
    val a = HashMap<Class<*>, e_2>()

    init {
        // Keys are the boxed classes and lookup needs an exact class match, so a value of any
        // unlisted class finds no tag and throws below.
        a.put(Boolean::class.javaObjectType, e_2(0))
        a.put(Int::class.javaObjectType, e_2(1))
        a.put(Long::class.javaObjectType, e_2(2))
        a.put(Double::class.javaObjectType, e_2(3))
        a.put(String::class.java, e_2(4))
        a.put(Array<String>::class.java, e_2(5))
        a.put(JSONArray::class.java, e_2(6))
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun a(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()

        val iter = jsonObject.keys()
        while (iter.hasNext()) {
            val key = iter.next()
            val jsonValue: Any = jsonObject.get(key)
            // A key holding JSONObject.NULL is left out rather than stored as null. For example,
            // {"n":1,"x":null} yields a Bundle holding only n=1.
            if (jsonValue === JSONObject.NULL) {
                continue
            }

            if (jsonValue is JSONObject) {
                bundle.putBundle(key, a(jsonValue))
                continue
            }

            val typeTag = a[jsonValue.javaClass]
                ?: throw IllegalArgumentException("Unsupported type: " + jsonValue.javaClass)

            when (typeTag.a) {
                0 -> {
                    bundle.putBoolean(key, jsonValue as Boolean)
                }

                1 -> {
                    bundle.putInt(key, jsonValue as Int)
                }

                2 -> {
                    bundle.putLong(key, jsonValue as Long)
                }

                3 -> {
                    bundle.putDouble(key, jsonValue as Double)
                }

                4 -> {
                    bundle.putString(key, jsonValue as String)
                }

                5 -> {
                    // A String array value has its own tag but is rejected here.
                    throw IllegalArgumentException("Unexpected type from JSON")
                }

                // JSON arrays are handled by this default statement.
                else -> {
                    val jsonArray = jsonValue as JSONArray
                    val stringValue = ArrayList<String>()
                    // An empty array becomes an empty string list, not a missing key. For example,
                    // ["a","b"] becomes [a, b], while ["a",1] throws on its second element.
                    if (jsonArray.length() == 0) {
                        bundle.putStringArrayList(key, stringValue)
                    } else {
                        for (i in 0 ..<jsonArray.length()) {
                            val arrayItem = jsonArray.get(i)
                            if (arrayItem is String) {
                                stringValue.add(arrayItem)
                            } else {
                                throw IllegalArgumentException("Unexpected type in an array: " + arrayItem.javaClass)
                            }
                        }
                        bundle.putStringArrayList(key, stringValue)
                    }
                }
            }
        }

        return bundle
    }
}
