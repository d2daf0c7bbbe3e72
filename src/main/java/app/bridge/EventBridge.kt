/*
 * Adapts one wrapped object to many unrelated interfaces. Each method casts `wrapped` to the
 * single type it needs, so an instance only supports the calls that match what it was built with.
 * The methods cover several areas: a SQLite `events` table used as a bounded queue, event reports
 * built as protobuf messages and posted, type enhancement driven by a qualifier list indexed in
 * tree order, and composition loading from zip or JSON with a cache file rename. The rest are
 * callbacks for clicks, fonts, credential creation, config responses, password reset and button
 * sizing.
 */
package app.bridge

import Ac.H_2
import Ac.L_2
import Ac.f0_2
import Ac.q0_2
import Ac.s0_2
import Ac.v
import Ac.x

import B4.k

import F.b_2
import F.c_2

import Ga.j
import Ga.z_2

import Lb.i_2

import Q6.S_2
import Q6.T_2
import Q6.X_2
import Q6.d0_2

import S9.f_2

import Za.h_2

import analytics.AnalyticsEvents
import analytics.EventLogger
import analytics.EventTracker

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.RemoteException
import android.util.Log
import android.view.ViewGroup

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment

import bc.s
import bc.t

import com.explorestack.protobuf.Struct
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import ib.C_2

import io.bidmachine.AdsType
import io.bidmachine.ApiRequest
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.analytics.events.SDKEvent
import io.bidmachine.protobuf.rendering.RenderingTaskPermission

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream

import n8.e_2

import org.json.JSONException
import org.json.JSONObject

import ui.ResetPasswordFragment
import ui.ResetResultRunnable

import w.l
import w.y_2

/**
 * The only state is `wrapped`. A call whose cast does not match the stored object throws, and this
 * happens before any work is done.
 */
class EventBridge(@JvmField var wrapped: Any?) :
    k,
    J4.a_2,
    Q6.a_2,
    Ga.k,
    J0.a_2,
    RemoteCall<zzp, Any?>,
    Na.c_2,
    a9.d_2 {

    // The default configuration instance is stored as null.
    constructor(options: AdExtension.EventConfiguration?) : this(
        (if (options === AdExtension.EventConfiguration.getDefaultInstance()) {
            null
        } else {
            options
        }) as Any?
    )

    /**
     * Variant 24 stores a fresh ConcurrentHashMap, and 27 stores O5.f_2(5). Any other value stores
     * F8.j(0), which is the type onStateChanged casts to.
     */
    constructor(variant: Int) : this(
        when (variant) {
            24 -> ConcurrentHashMap<Any, Any>()
            27 -> O5.f_2(5)
            else -> F8.j(0)
        } as Any?
    )

    /**
     * Leaves `wrapped` null, so only code that never casts it works on this instance: the
     * companion helpers, getLayoutParams, d and execute.
     */
    constructor() : this(null as Any?)

    // Stores an event and trims the oldest one once the table holds more than 10000 rows.
    @Throws(IOException::class)
    fun insertEvent(data: String?): Long {
        // The row carries only the `value` column, so `_id` is left for the table to assign.
        val values = ContentValues()
        values.put("value", data)
        var db: SQLiteDatabase? = null
        try {
            db = ((wrapped as S_2)).getWritableDatabase()
            val rowId = db!!.insert("events", null, values)
            T_2.b
            // The count is taken after the insert, and one row is removed when it exceeds the
            // limit. With 10000 rows, an insert gives 10001 and then trims back to 10000. A table
            // already far over the limit shrinks by only one row per insert.
            if (countEvents(db) > 10000L) {
                X_2.a("e55")
                popOldestValue(db)
            }
            return rowId
        } catch (e: SQLException) {
            X_2.a("fe55")
            throw IOException(e)
        } finally {
            // Runs on success and failure alike, so each call opens and closes its own database
            // handle.
            db?.close()
        }
    }

    // Reads the value of the event with the smallest id without removing it.
    @Throws(IOException::class)
    fun readLatestValue(): String? {
        var value: String? = null
        var db: SQLiteDatabase? = null
        var c: Cursor? = null
        try {
            db = (wrapped as S_2).getReadableDatabase()
            // Looks up the smallest `_id` first, then reads that row by id. This is the same row
            // popOldestValue would remove, but nothing is deleted here.
            val minEventId: Long = minEventId(db!!)
            c = db.query(
                "events",
                arrayOf("value"),
                "_id = ?",
                arrayOf(java.lang.String.valueOf(minEventId)),
                null,
                null,
                null
            )
            c.moveToFirst()
            // If the id lookup matched no row, `value` stays null and null is returned.
            if (c.count != 0) {
                value = c.getString(0)
            }
            T_2.b
            return value
        } catch (e: SQLException) {
            X_2.a("fe65")
            throw IOException(e)
        } finally {
            c?.close()
            db?.close()
        }
    }

    /**
     * `wrapped` must itself be an EventBridge whose own `wrapped` is a b1.d_2. The flag is written
     * through the DataStore `edit` of that object's store. runCatching turns any failure,
     * including a wrong cast, into a failed Result instead of throwing.
     */
    suspend fun setPreference(isEnabled: Boolean): Result<Unit> = runCatching {
        val instance = wrapped as EventBridge
        val store = (instance.wrapped as b1.d_2).a
        @Suppress("UNCHECKED_CAST")
        store.a.edit(b1.c_2(isEnabled, null) as suspend (MutablePreferences) -> Unit)
        Unit
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun countEvents(db: SQLiteDatabase?): Long {
            var c: Cursor? = null
            try {
                // Used by insertEvent to decide whether to trim the queue.
                c = db!!.rawQuery("SELECT COUNT(_id) FROM events", null)
                c.moveToFirst()
                val count = c.getLong(0)
                T_2.b
                return count
            } catch (e: SQLException) {
                X_2.a("fe58")
                throw IOException(e)
            } finally {
                c?.close()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun minEventId(db: SQLiteDatabase): Long {
            var c: Cursor? = null
            try {
                c = db.rawQuery("SELECT MIN(_id) FROM events", null)
                c.moveToFirst()
                val id = c.getLong(0)
                T_2.b
                return id
            } catch (e: SQLException) {
                X_2.a("fe57")
                throw IOException(e)
            } finally {
                c?.close()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun popOldestValue(db: SQLiteDatabase?): String? {
            var c: Cursor? = null
            try {
                // Reads the smallest `_id` before fetching its value. The same id is then used for
                // the delete, so the row read is the row removed.
                val minEventId: Long = minEventId(db!!)
                c = db.query(
                    "events",
                    arrayOf("value"),
                    "_id = ?",
                    arrayOf(java.lang.String.valueOf(minEventId)),
                    null,
                    null,
                    null
                )
                c.moveToFirst()
                // Returns before the delete when nothing matched, so an empty lookup changes
                // nothing.
                if (c.count == 0) return null
                val value = c.getString(c.getColumnIndex("value"))
                // The delete follows the read, so the value is already held in memory when its row
                // goes away.
                db.delete("events", "_id = ?", arrayOf(java.lang.String.valueOf(minEventId)))
                T_2.b
                return value
            } catch (e: SQLException) {
                X_2.a("fe70")
                throw IOException(e)
            } finally {
                c?.close()
            }
        }

        /**
         * Returns false without sending when `config` is null, does not list `action`, or has an
         * empty URL. Any Throwable is passed to n8.a_2.i and also yields false. A true result only
         * means request() returned without throwing.
         */
        @JvmStatic
        fun reportEvent(
            config: AdExtension.EventConfiguration?,
            action: Int,
            billable: Boolean,
            start: Long,
            end: Long,
            adType: AdsType?,
            network: String?,
            price: Double?,
            params: Struct?,
            error: Za.a_2?
        ): Boolean {
            try {
                if (config == null || !config.getActionsList().contains(action)) {
                    return false
                }

                val url = config.getUrl()
                if (url == null || url.length == 0) {
                    return false
                }

                // The action is logged through n8.a_2 before the message is built, with the error
                // included when one is given.
                if (error == null) {
                    n8.a_2.a(Ea.b_2(action, 0))
                } else {
                    n8.a_2.a(Ea.c_2(action, error, 0))
                }

                val ev = SDKEvent.newBuilder()
                    .setAction(action)
                    .setBillable(billable)
                    .setContext(config.getContext())
                    .setStartTime(h_2.c(start))
                    .setFinishTime(h_2.c(end))
                // Optional fields are set only when present, and an empty network string counts as
                // absent.
                if (adType != null) {
                    ev.setAdType(i5.b_2.H(adType.name))
                }

                if (network != null && network.length != 0) {
                    ev.setNetwork(i5.b_2.H(network))
                }

                if (price != null) {
                    ev.setPrice(price.toDouble())
                }

                if (params != null) {
                    ev.setCustomParams(params)
                }

                // The error becomes a nested message holding its code and description. A second
                // Data entry is added as the reason only when `error.d` is non-null.
                if (error != null) {
                    val errorBuilder = io.bidmachine.protobuf.sdk.Error.newBuilder()
                    val data = io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                        .setCode(error.a)
                        .setDescription(error.b)
                        .build()
                    errorBuilder.setError(data)

                    val reason = error.d
                    if (reason != null) {
                        val errData = io.bidmachine.protobuf.sdk.Error.Data.newBuilder()
                            .setCode(reason.a)
                            .setDescription(reason.b)
                            .build()
                        errorBuilder.setReason(errData)
                    }

                    ev.setError(errorBuilder)
                }

                // Sent as a POST whose body is the built SDKEvent, serialized by
                // ApiEventDataBinder.
                ApiRequest.Builder<SDKEvent>()
                    .url(url)
                    .setMethod(e_2.Post)
                    .setDataBinder(ApiRequest.ApiEventDataBinder())
                    .setRequestData(ev.build())
                    .request()

                return true
            } catch (e: Throwable) {
                n8.a_2.i(e)
            }
            return false
        }
    }

    /**
     * Returns A4.b_2 holding the enhanced type, or null when nothing changed, plus the number of
     * qualifier slots this type and its arguments consume. The slots are read in tree order
     * starting at `index`.
     */
    fun enhanceSimpleType(
        type: L_2,
        qualifiers: z_2,
        index: Int,
        position: bc.q,
        isRaw: Boolean,
        skipRawArguments: Boolean,
    ): A4.b_2 {
        val isFlexiblePosition = position != bc.q.INFLEXIBLE
        // Argument enhancement is skipped only when the type is raw and the caller also asked to
        // skip raw arguments.
        val enhanceArguments = !(skipRawArguments && isRaw)
        // An inflexible type with no arguments has nothing to change, so it consumes exactly one
        // slot.
        if (!isFlexiblePosition && type.v().isEmpty()) {
            return A4.b_2(null, 1, false)
        }
        val classifier = type.E().f() ?: return A4.b_2(null, 1, false)
        val qualifier = qualifiers.invoke(index) as bc.c_2
        t.a
        var enhancedClassifier: i_2? = null
        // Classifier replacement happens only at a flexible position. READ_ONLY at the lower bound
        // replaces the class with the entry found in Kb.d_2.j, and a missing entry throws
        // IllegalArgumentException. MUTABLE at the upper bound replaces it through Kb.e_2.a when
        // the class name is a key of Kb.d_2.k.
        if (position != bc.q.INFLEXIBLE && classifier is Lb.f_2) {
            if (qualifier.b == bc.d_2.READ_ONLY && position == bc.q.FLEXIBLE_LOWER && Kb.e_2.b(classifier)) {
                val fqName = mc.f_2.g(classifier)
                val mappedName = Kb.d_2.j[fqName] as jc.c_2?
                    ?: throw IllegalArgumentException("Given class $classifier is not a mutable collection")
                enhancedClassifier = qc.d_2.e(classifier).i(mappedName)
            } else if (qualifier.b == bc.d_2.MUTABLE && position == bc.q.FLEXIBLE_UPPER &&
                Kb.d_2.k.containsKey(mc.f_2.g(classifier))
            ) {
                enhancedClassifier = Kb.e_2.a(classifier)
            }
        }
        // The nullability qualifier is mapped through the compiled when-table of bc.s.
        val nullability: Boolean? = if (position != bc.q.INFLEXIBLE) {
            val nullabilityQualifier = qualifier.a
            val mapped = if (nullabilityQualifier == null) {
                -1
            } else {
                s.`$EnumSwitchMapping$0`[nullabilityQualifier.ordinal]
            }
            // Mapped slot 1 gives true and slot 2 gives false. Any other slot, or a null
            // qualifier, leaves nullability null, which keeps the type's own flag from type.G() at
            // 421.
            when (mapped) {
                1 -> true
                2 -> false
                else -> null
            }
        } else {
            null
        }
        // When the classifier was replaced, arguments are paired with the replacement's
        // parameters. zip stops at the shorter of the two lists.
        val typeConstructor = enhancedClassifier?.n() ?: type.E()
        var argumentIndex = index + 1
        val enhancedArguments = type.v().zip(typeConstructor.getParameters()) { argument, parameter ->
            val enhancement: G8.a_2 = if (!enhanceArguments) {
                G8.a_2(null, 0, 5)
            } else if (!argument.c()) {
                enhanceType(argument.b().S(), qualifiers, argumentIndex, skipRawArguments)
            } else if ((qualifiers.invoke(argumentIndex) as bc.c_2).a == bc.f_2.FORCE_FLEXIBILITY) {
                val unwrapped = argument.b().S()
                G8.a_2(H_2.a(v.j(unwrapped).v0_3(false), v.u(unwrapped).v0_3(true)), 1, 5)
            } else {
                G8.a_2(null, 1, 5)
            }
            // Moves past the slots the argument used. With `index` 3 and two arguments advancing
            // by 1 and 2, argumentIndex goes 4, 5, 7, so subtreeSize is 7 - 3 = 4.
            argumentIndex += enhancement.b
            val argumentType = enhancement.c as s0_2?
            val projection: f0_2? = if (argumentType != null) {
                C_2.k(argumentType, argument.a(), parameter)
            } else if (enhancedClassifier != null && !argument.c()) {
                C_2.k(argument.b(), argument.a(), parameter)
            } else if (enhancedClassifier != null) {
                q0_2.k(parameter)
            } else {
                null
            }
            projection
        }
        val subtreeSize = argumentIndex - index
        // Nothing changed, so no type is built. The subtree size is still returned so the caller's
        // slot index stays aligned.
        if (enhancedClassifier == null && nullability == null && enhancedArguments.all { it == null }) {
            return A4.b_2(null, subtreeSize, false)
        }
        // Extra annotation sets are added only for the changes actually made: t.b for a replaced
        // classifier and t.a for a set nullability.
        val annotationsList = listOfNotNull(
            type.getAnnotations(),
            if (enhancedClassifier == null) null else t.b,
            if (nullability != null) t.a else null
        )
        val annotations: Mb.h_2 = when (annotationsList.size) {
            0 -> throw IllegalStateException("At least one Annotations object expected")
            1 -> annotationsList.single()
            else -> Mb.i_2(annotationsList.toList(), 1)
        }
        val attributes = Ac.r.INSTANCE.a(annotations)
        // Arguments that were not enhanced keep their original projection.
        val mergedArguments = enhancedArguments.zip(type.v()) { enhanced, original ->
            enhanced ?: original
        }
        var result: L_2 = H_2.c(attributes, typeConstructor, mergedArguments, nullability ?: type.G())
        if (qualifier.c) {
            wrapped as Xb.b_2
            result = bc.e_2(result)
        }
        // The third flag is true only when nullability was set here and the qualifier's `d` is
        // true.
        return A4.b_2(result, subtreeSize, nullability != null && qualifier.d)
    }

    /**
     * Returns G8.a_2 with the enhanced type, or null, and the slot count from the simple-type
     * pass.
     */
    fun enhanceType(type: s0_2, qualifiers: z_2, index: Int, skipRawArguments: Boolean): G8.a_2 {
        // A type for which v.h is true is left unchanged and consumes one slot.
        if (v.h(type)) {
            return G8.a_2(null, 1, 5)
        }
        // For a flexible type, both bounds are enhanced from the same `index`, so they read the
        // same qualifiers. The slot count is taken from the lower bound.
        if (type is x) {
            val isRaw = type is Zb.i_2
            val lowerResult = enhanceSimpleType(type.b, qualifiers, index, bc.q.FLEXIBLE_LOWER, isRaw, skipRawArguments)
            val upperResult = enhanceSimpleType(type.c, qualifiers, index, bc.q.FLEXIBLE_UPPER, isRaw, skipRawArguments)
            val upper = upperResult.c as L_2?
            val lower = lowerResult.c as L_2?
            var enhanced: s0_2? = null
            if (lower != null || upper != null) {
                // When neither bound set its flag, a new flexible type is built from the changed
                // bounds and the unchanged originals, and a raw type stays raw. Otherwise the
                // changed bounds are merged and attached to the original through v.w.
                if (!lowerResult.b && !upperResult.b) {
                    enhanced = if (isRaw) {
                        Zb.i_2(lower ?: type.b, upper ?: type.c)
                    } else {
                        H_2.a(lower ?: type.b, upper ?: type.c)
                    }
                } else {
                    // With no upper result, the lower result alone is used. At least one of the
                    // two is non-null here.
                    val merged: s0_2 = if (upper != null) H_2.a(lower ?: upper, upper) else lower!!
                    enhanced = v.w(type, merged)
                }
            }
            return G8.a_2(enhanced, lowerResult.a, 5)
        }
        // Any type that is neither flexible nor an L_2 throws H.a_2(0).
        if (type !is L_2) {
            throw H.a_2(0)
        }
        val simpleResult = enhanceSimpleType(type, qualifiers, index, bc.q.INFLEXIBLE, false, skipRawArguments)
        val enhanced: s0_2? = simpleResult.c as L_2?
        return G8.a_2(if (simpleResult.b) v.w(type, enhanced!!) else enhanced, simpleResult.a, 5)
    }

    @Throws(IOException::class)
    fun loadComposition(url: String, inputStream: InputStream, contentType: String?, cacheKey: String?): y_2 {
        // A missing content type is treated as JSON.
        val isZipContent: Boolean = (contentType ?: "application/json").contains("application/zip")
        val cache = wrapped as c_2
        // The query string is cut off before the suffix check, so "a/b.lottie?v=2" is tested as
        // "a/b.lottie" and loads as zip.
        val loadAsZip: Boolean = if (isZipContent || url.split("\\?".toRegex())[0].endsWith(".lottie")) {
            I.b_2.a()
            true
        } else {
            I.b_2.a()
            false
        }

        // Determine the file extension we will get
        val extension = if (loadAsZip) b_2.ZIP else b_2.JSON

        val result: y_2

        if (loadAsZip) {
            // With a cache key, the stream is first written to a file by cache.K and parsed from
            // that file. Without one, it is parsed directly with a null key.
            result = if (cacheKey != null) {
                val file = cache.K(url, inputStream, extension)
                l.f(ZipInputStream(FileInputStream(file)), url)
            } else {
                l.f(ZipInputStream(inputStream), null)
            }
        } else {
            result = if (cacheKey != null) {
                val file = cache.K(url, inputStream, extension)
                l.c(FileInputStream(file.absolutePath), url)
            } else {
                l.c(inputStream, null)
            }
        }

        // Move the temporary cache file into place once a composition was parsed.
        if (cacheKey != null && result.a != null) {
            val cachedFileName = c_2.t(url, extension, true)

            val tempFile = File(cache.I(), cachedFileName)
            // Removes every ".temp" in the path, so "x.json.temp" becomes "x.json".
            val cacheFileName = tempFile.absolutePath.replace(".temp", "")
            val cacheFile2 = File(cacheFileName)

            val renamed = tempFile.renameTo(cacheFile2)
            cacheFile2.toString()
            I.b_2.a()
            // A failed rename is only logged. The parsed result is still returned either way.
            if (!renamed) {
                I.b_2.c("Unable to rename cache file ${tempFile.absolutePath} to ${cacheFile2.absolutePath}.")
            }
        }

        return result
    }

    /**
     * Marks the click as verified only when `a` is true. f_2.e(ad) runs in both cases.
     */
    override fun Q(result: Any?) {
        val clickResult = result as j
        val ad = wrapped as f_2

        if (clickResult.a) {
            ad.getAdProcessCallback().processClickVerified(clickResult.b)
        }
        f_2.e(ad)
    }

    /**
     * The event is ignored and the callback receives null.
     */
    override fun f(event: Na.b_2) {
        (wrapped as qa.b_2).invoke(null)
    }

    /**
     * State changes are forwarded only while active and dropped otherwise.
     */
    fun onStateChanged(state: Int, isActive: Boolean) {
        val ex = wrapped as F8.j
        if (isActive) {
            ex.g(state)
        }
    }

    // Failures are ignored.
    override fun d(throwable: Throwable) {
    }

    /**
     * i(false) is called only when obj.o accepts the font.
     */
    override fun o(loadedFont: Typeface) {
        val obj = (wrapped as D4.c_2)

        if (obj.o(loadedFont)) {
            obj.i(false)
        }
    }

    @Throws(RemoteException::class)
    override fun accept(api: zzp, signal: TaskCompletionSource<Any?>) {
        val callback = U3.b_2(signal)

        (api.getService() as zzs)
            .zzc(callback, wrapped as PublicKeyCredentialCreationOptions)
    }

    /**
     * Both suspend helpers simply forward to the wrapped object. fetchByKey passes null as the
     * second argument.
     */
    suspend fun fetchByKey(key: String) = (wrapped as h0.H_2).Z0(key, null)

    suspend fun fetchResult() = (wrapped as p1.h_2).a()

    /**
     * The referral is stored in collector.d and given collector.b before params.b is counted down.
     * Anything waiting on params.b therefore sees the referral already set.
     */
    fun onReferrerRetrieved(firstTimestamp: Long, secondTimestamp: Long, referrer: String?) {
        Log.d("AttributionParams", "Retrieved referral from Huawei App Gallery - $referrer")
        val params = wrapped as X6.b_2
        val collector = params.c
        val referral = A.a_2(b7.c_2.Huawei, referrer, firstTimestamp, secondTimestamp)
        collector.d = referral
        referral.l(collector.b)
        params.b.countDown()
    }

    /**
     * Returns false for any status other than 200, and when d0_2.j accepts the body. Otherwise the
     * JSON is parsed into a config, set on Q6.v.b(), and saved as a string in shared preferences.
     * A failure while saving is only logged and does not block the later steps.
     */
    override fun w(client: X_2, httpStatusCode: Int, responseStr: String): Boolean {
        if (httpStatusCode != 200) { // HTTP status 200 means "OK"
            Q6.v.b()
            X_2.a("e100")
            return false
        } else if (d0_2.j(responseStr)) {
            Q6.v.b()
            X_2.a("e119")
            return false
        } else {
            try {
                val configJson = JSONObject(responseStr)
                val config = Q6.Q_2(configJson)
                val configManager = Q6.v.b()
                try {
                    configManager.a = config
                    try {
                        val editor = client.a.getSharedPreferences(
                            "singular-pref-config-manager",
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putString("config_manager_config", config.f().toString())
                        // commit writes synchronously, so the saved config exists before the
                        // follow-up task is started.
                        editor.commit()
                    } catch (e: Throwable) {
                        d0_2.c(e)
                    }
                    Q6.v.c(-1L)
                } catch (e: Throwable) {
                    Q6.v.b
                    d0_2.c(e)
                }
                wrapped as Q6.e_2
                // Q6.c_2(client, 0) runs on a new single-thread executor. shutdown lets that task
                // finish but accepts no further work.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(Q6.c_2(client, 0))
                executor.shutdown()
                return true
            } catch (e: JSONException) {
                Q6.e_2.b
                d0_2.c(e)
                X_2.a("e101")
                Q6.v.b()
                d0_2.c(e)
                X_2.a("e116")
                return false
            }
        }
    }

    /**
     * A null anywhere in the chain passes null to the callback. Otherwise the task list is
     * converted by md.a_2.b first.
     */
    override fun onSuccess(renderingTaskPermission: Any?) {
        val event = renderingTaskPermission as RenderingTaskPermission?
        val response = event?.getResponse()
        val eventTasksList = response?.getEventTasksList()
        val arrayList = if (eventTasksList != null) {
            md.a_2.b(eventTasksList)
        } else {
            null
        }

        (wrapped as qa.b_2).invoke(arrayList)
    }

    /**
     * Logs and tracks the failure. The UI update runs only while the fragment is added and has an
     * activity, and it is posted to the UI thread with code 1.
     */
    override fun onError(s: String?) {
        nd.d_2.a.c(s)
        EventLogger.log(null, "resetPass_resetError")
        EventTracker.track(AnalyticsEvents.RESET_PASSWORD, Pair("success", "no"))

        val fragment: Fragment = wrapped as ResetPasswordFragment
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(ResetResultRunnable(this, 1))
        }
    }

    /**
     * Same as onError, but tracks success and posts code 0.
     */
    override fun onSuccess() {
        EventLogger.log(null, "resetPass_resetSuccess")
        EventTracker.track(AnalyticsEvents.RESET_PASSWORD, Pair("success", "yes"))

        val fragment: Fragment = wrapped as ResetPasswordFragment
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.getActivity()!!.runOnUiThread(ResetResultRunnable(this, 0))
        }
    }

    override fun getPaddingStart(): Int {
        return (wrapped as ExtendedFloatingActionButton).z
    }

    override fun getPaddingEnd(): Int {
        return (wrapped as ExtendedFloatingActionButton).A
    }

    override fun getHeight(): Int {
        return (wrapped as ExtendedFloatingActionButton).getMeasuredHeight()
    }

    /**
     * Returns a new wrap-content size on each call, without reading `wrapped`.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The measured width minus twice the collapsed padding, plus `z` and `A`. For example, with
     * width 200, padding 16, z 24 and A 20, the result is 200 - 32 + 24 + 20 = 212.
     */
    override fun getWidth(): Int {
        return ((wrapped as ExtendedFloatingActionButton).getMeasuredWidth()
                - 2
                * (wrapped as ExtendedFloatingActionButton).getCollapsedPadding()
                + (wrapped as ExtendedFloatingActionButton).z
                + (wrapped as ExtendedFloatingActionButton).A)
    }

    /**
     * Passes this adapter and the value to B6.b_2.a.
     */
    override fun execute(value: Any?) {
        B6.b_2.a(this, value)
    }

}
