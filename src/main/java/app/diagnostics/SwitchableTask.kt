/*
 * Bundles unrelated interface callbacks in one class; apply, c and get branch on kind, while a, b
 * and e ignore it. Through c, kind 26 installs an uncaught-exception handler and, when CrashShield
 * is on, uploads stored instrument reports as one request batch. Kind 27 gathers stored error
 * reports and passes them to Z2.h_2.f. Any other kind starts a 500 ms fixed-delay task at most
 * once. apply with kind 23 builds a SwitchableTask(25), which then takes the default apply branch.
 * decodeBitmap turns decoding failures into ImageDecodingException.
 */
package app.diagnostics

import F8.E_2
import F8.Q_2
import V8.l
import V8.u
import V8.x
import V8.z_2
import Y8.Z_2
import Z8.k
import android.graphics.Bitmap
import android.util.Log
import com.facebook.B_2
import com.facebook.C_2
import com.facebook.J_2
import com.facebook.internal.d0_2
import com.facebook.internal.e0_2
import com.facebook.internal.q
import com.facebook.internal.t
import com.facebook.internal.w_2
import com.google.common.collect.N_2
import com.google.common.collect.v
import g9.o_2
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// One instance serves one of several callbacks; kind selects the behaviour.
class SwitchableTask(val kind: Int) : l, u, z_2, bb.b_2, com.google.common.base.g, I8.f_2, q, s5.d_2 {

    @Throws(x::class)
    override fun a(mimeType: String, secureDecoder: Boolean, tunnelingDecoder: Boolean): List<*> {
        // Delegates to V8.A_2.e with the same three arguments, for every kind.
        return V8.A_2.e(
            mimeType,
            secureDecoder,
            tunnelingDecoder
        )
    }

    override fun accept(o: Any?) {
        (o as Z_2).b!!
    }

    override fun apply(o: Any?): Any? {
        // Kind 22 maps an o_2 to the simple class name of its a() result. Kind 23 passes a
        // Y8.B_2's trackGroups.b, with SwitchableTask(25), to v.w, and the result to N_2.C. Every
        // other kind, 25 included, reads field c of a Q_2.
        return when (kind) {
            22 -> (o as o_2).a().javaClass.simpleName
            23 -> {
                val trackGroups = (o as Y8.B_2).trackGroups
                N_2.C(v.w(trackGroups.b, SwitchableTask(25)))
            }
            else -> (o as Q_2).c
        }
    }

    override fun b(container: C5.e_2): Any {
        // Builds a Z5.b_2 from container.Q for Z5.a_2 and from Z5.c_2.a(), the same for every
        // kind.
        return Z5.b_2(
            container.Q(Z5.a_2::class.java),
            Z5.c_2.a()
        )
    }

    override fun c(z: Boolean) {
        // Each branch acts only when z is true, so c(false) does nothing for any kind.
        when (kind) {
            26 -> enableCrashShield(z)
            27 -> if (z) {
                // Runs only when J_2.c() is true and d0_2.y() is false. A null report directory
                // gives no files, but an empty array is still passed to Z2.h_2.f.
                if (J_2.c() && !d0_2.y()) {
                    val reportDir = Z2.h_2.b()
                    val files: Array<File> = if (reportDir == null) {
                        emptyArray()
                    } else {
                        reportDir.listFiles(C5.b_2(8))
                    }
                    val reports = ArrayList<d3.a_2>()
                    for (file in files) {
                        val report = d3.a_2()
                        val name = file.name
                        report.a = name
                        val json = Z2.h_2.e(name)
                        if (json != null) {
                            report.c = json.optLong("timestamp", 0L)
                            report.b = json.optString("error_message", null)
                        }
                        // When json is non-null, c always gets a value (0 if timestamp is
                        // missing), so the check then depends on error_message. When json is null,
                        // neither field is set here.
                        if (report.b != null && report.c != null) {
                            reports.add(report)
                        }
                    }
                    // Ordered by ib.u.U with d3.b_2(0) before the cap below, so that order decides
                    // which reports are kept.
                    ib.u.U(reports, d3.b_2(0))
                    val array = JSONArray()
                    var i = 0
                    // At most 1000 reports go into the array. For example, 1500 kept reports give
                    // 1000 entries, while Z2.a_2 still receives the full list.
                    while (i < reports.size && i < 1000) {
                        array.put(reports[i])
                        i++
                    }
                    Z2.h_2.f("error_reports", array, Z2.a_2(reports, 2))
                }
            }
            else -> if (z) {
                // The class lock together with getAndSet(true) on a3.c_2.a lets the start below
                // run at most once while that flag stays true, whichever instance calls c(true).
                synchronized(a3.c_2::class.java) {
                    if (!c3.a_2.b(a3.c_2::class.java)) {
                        try {
                            if (!a3.c_2.a.getAndSet(true)) {
                                if (J_2.c()) {
                                    a3.c_2.a()
                                }
                                if (!c3.a_2.b(a3.a_2::class.java)) {
                                    try {
                                        // Starts with no initial delay, then repeats a3.a_2.d 500
                                        // ms after each run ends.
                                        a3.a_2.b.scheduleWithFixedDelay(a3.a_2.d, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (e: Throwable) {
                                        c3.a_2.a(a3.a_2::class.java, e)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            c3.a_2.a(a3.c_2::class.java, e)
                        }
                    }
                }
            }
        }
    }

    override fun e(o: Any?): Int {
        val name = (o as V8.q).a
        // Ranks a V8.q by its name a. Names starting with OMX.google or c2.android get 1.
        // OMX.MTK.AUDIO.DECODER.RAW gets -1, but only while I8.C_2.a is below 26. All other names
        // get 0.
        return if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (I8.C_2.a < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else {
            1
        }
    }

    override fun get(): Any {
        // Kinds 4 to 20 have their own messages; every other kind gets the default message.
        return when (kind) {
            4 -> "Can't create ViewabilityTrackerParams"
            5 -> "PlaceholderSource don't found. Can't create Image"
            6 -> "PlaceholderSource don't found. Set one of: name, color, gradient"
            7 -> "ColorSource don't found. Can't parse context color"
            8 -> "ColorSource don't found. Can't create context gradient"
            9 -> "ColorSource don't found. Can't parse color"
            10 -> "ColorSource don't found. Can't create Gradient"
            11 -> "ColorSource don't found. Set one of: color, gradient, context_color, context_gradient"
            12 -> "Failed to parse all colors. Check if colors are specified correctly."
            13 -> "BackgroundSource don't found. Can't create Color"
            14 -> "Not all colors were parsed, check if the colors are specified correctly"
            15 -> "BackgroundSource don't found. Can't create Image"
            16 -> "BackgroundSource don't found. Set one of: color, gradient"
            17 -> "ResourceSource don't found. Set one of: html, xml"
            18 -> "ResourceSource don't found. Set one of: base64, url, payload"
            19 -> "BrokenCreativeDetector algorithms is empty"
            20 -> "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly"
            else -> "PlaceholderSource don't found. Can't create Color"
        }
    }

    private fun enableCrashShield(z: Boolean) {
        if (z) {
            // The lock keeps the install to one handler. A later call only logs a warning and
            // keeps the existing b3.a_2.c. The new handler wraps the previous default handler,
            // which may be null, so it is read before being replaced.
            synchronized(b3.a_2.b) {
                if (J_2.c()) {
                    k.c()
                }
                if (b3.a_2.c != null) {
                    Log.w("b3.a", "Already enabled!")
                } else {
                    val handler = b3.a_2(Thread.getDefaultUncaughtExceptionHandler())
                    b3.a_2.c = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
            }
            // The upload and the c3.a_2.b flag run only when w_2.b reports CrashShield. The
            // ThreadCheck lookup at the end runs either way.
            if (w_2.b(t.CrashShield)) {
                Z2.b_2.a = true
                if (J_2.c() && !d0_2.y()) {
                    val reportDir = Z2.h_2.b()
                    var listFiles: Array<File> = reportDir?.listFiles(C5.b_2(4)) ?: emptyArray()
                    val arrayList = ArrayList<Any>()
                    for (file in listFiles) {
                        val instrumentData = Z2.c_2.c(file)
                        // Only files whose instrument data passes a() become requests. A
                        // JSONException while building the payload skips just that file.
                        if (instrumentData.a()) {
                            val payload = JSONObject()
                            try {
                                payload.put("crash_shield", instrumentData.toString())
                                // Each request sends the payload to the instruments path under the
                                // prefix from com.facebook.u.b().
                                arrayList.add(
                                    c4.u.x(
                                        null,
                                        String.format(
                                            "%s/instruments",
                                            com.facebook.u.b()
                                        ),
                                        payload,
                                        Z2.a_2(instrumentData, 0)
                                    )
                                )
                            } catch (e: JSONException) {
                            }
                        }
                    }
                    // Nothing is sent when no file qualified. Otherwise all requests go out as one
                    // batch on the executor from com.facebook.u.d().
                    if (!arrayList.isEmpty()) {
                        val batch = C_2(arrayList)
                        e0_2.c(batch)
                        B_2(batch).executeOnExecutor(com.facebook.u.d(), *arrayOfNulls<Void>(0))
                    }
                }
                // Set whenever CrashShield is on, whether or not any reports were sent.
                c3.a_2.b = true
            }
            w_2.b(t.ThreadCheck)
        }
    }

    companion object {

        @JvmStatic
        @Throws(ImageDecodingException::class)
        fun decodeBitmap(inputLength: Int, data: ByteArray): Bitmap {
            return try {
                xb.a_2.M(inputLength, data)
            } catch (e: E_2) {
                // The E_2 message records both sizes, e.g. "data.length = 512, input length =
                // 300"; an IOException is wrapped without an added message.
                throw ImageDecodingException("Could not decode image data with BitmapFactory. (data.length = " + data.size + ", input length = " + inputLength + ")", e)
            } catch (e: IOException) {
                throw ImageDecodingException(e)
            }
        }
    }
}
