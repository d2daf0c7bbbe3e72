/*
 * Packs a batch of app events into a Bundle holding the event type and app id; for custom app
 * events the events also go in as a JSON array under custom_events. buildEventBundle calls
 * buildCustomEventsJson, which runs the events through ib.r.V0 and L2.b_2.b and reads flag a from
 * the app's C_2 settings. Both methods return null instead of throwing: when c3.a_2.b reports
 * true, or when any step throws, in which case the throwable goes to c3.a_2.a.
 */
package app.appevents

import android.os.Bundle
import com.facebook.appevents.e_2
import com.facebook.internal.C_2
import org.json.JSONArray

object AppEventBundles {

    @JvmStatic
    fun buildEventBundle(
        eventType: EventType,
        appId: String?,
        appEvents: List<e_2>
    ): Bundle? {
        if (c3.a_2.b(AppEventBundles::class.java)) {
            return null
        }
        return try {
            val bundle = Bundle()

            bundle.putString("event", eventType.toString())
            bundle.putString("app_id", appId)

            if (EventType.CUSTOM_APP_EVENTS == eventType) {
                val array = buildCustomEventsJson(appId, appEvents)
                // An empty array means no event passed the filter, so no bundle is returned; a
                // null array throws on !! and the catch returns null.
                if (array!!.length() == 0) return null
                bundle.putString("custom_events", array.toString())
            }
            bundle
        } catch (th: Throwable) {
            c3.a_2.a(AppEventBundles::class.java, th)
            null
        }
    }

    fun buildCustomEventsJson(
        appId: String?, appEvents: List<e_2>
    ): JSONArray? = if (c3.a_2.b(this)) null else try {
        val jSONArray = JSONArray()
        val sortedList = ib.r.V0(appEvents)
        L2.b_2.b(sortedList)
        var includeImplicit = false
        if (!c3.a_2.b(this)) {
            try {
                val settings = C_2.k(appId, false)
                if (settings != null) {
                    includeImplicit = settings.a
                }
            } catch (th: Throwable) {
                c3.a_2.a(this, th)
            }
        }

        for (event in sortedList) {
            val isImplicit = event.c
            // Events with c false are always kept, and events with c true only when settings flag
            // a is true. With missing settings or a failed lookup, every event with c true is
            // dropped.
            if (!isImplicit || (isImplicit && includeImplicit)) {
                jSONArray.put(event.a)
            }
        }

        jSONArray
    } catch (th: Throwable) {
        c3.a_2.a(this, th)
        null
    }
}
