package app.core

import android.content.SharedPreferences
import com.dalralin.android.EventsStat
import com.dalralin.android.UserAuth
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Session of the newer screens, as the build makes it. UserAuth keeps the same session under its
 * older name (login, cookies, profile, user preferences, events), so the members below hand on to
 * it and both names see one state. SessionManager2.kt, the first commit's copy (another version of
 * UserAuth, R8-merged with Kotlin metadata and Crashlytics settings internals), stays out of the
 * build.
 */
class SessionManager2 {
    /** The signed-in user as the profile screens read it; UserAuth sets it with each profile it loads. */
    @JvmField
    var profile: Any? = null

    /**
     * Bumped after each successful events poll; the main screen collects it to refresh its
     * counters and in-app notifications.
     */
    @JvmField
    val eventsVersion = MutableStateFlow(0)

    /** The four event counters of the last events poll, as the main screen shows them. */
    class Counters(val liked: Count, val visitors: Count, val matched: Count, val messages: Count)

    class Count(val count: Int)

    fun getEventStore(): EventsStat {
        return UserAuth.get().getEventsStat()
    }

    fun getCounters(): Counters {
        val stat = getEventStore()
        return Counters(
            Count(stat.mLikedCounter.amount),
            Count(stat.mVisitorsCounter.amount),
            Count(stat.mLikedYouMatchedCounter.amount),
            Count(stat.mMsgCounter.amount)
        )
    }

    /** The signed-in user's preferences (terms agreement, cookies); the same file as UserAuth's. */
    fun getPrefs(): SharedPreferences {
        return getUserPreferences()
    }

    fun getUserPreferences(): SharedPreferences {
        return UserAuth.get().getUserPref()
    }

    fun loadProfile(clearOnError: Boolean?): Boolean {
        return UserAuth.get().getUserProfileSync()
    }

    fun clearSession() {
        UserAuth.get().logout()
    }

    fun updateLanguage(language: String?): Boolean {
        return UserAuth.get().setLangSync(language)
    }

    /**
     * GET /data.svc/getevents?MsgMaxLen=1000 through UserAuth: the counters and the ready events
     * (with their photos) land in UserAuth's EventsStat. Throws when the request or parsing fails.
     */
    @Synchronized
    fun fetchEvents() {
        UserAuth.get().updateEventsSync()
        eventsVersion.value = eventsVersion.value + 1
    }

    companion object {
        @Volatile
        @JvmField
        var instance: SessionManager2? = null

        @JvmStatic
        fun getInstance(): SessionManager2 {
            if (instance == null) {
                synchronized(SessionManager2::class.java) {
                    if (instance == null) {
                        instance = SessionManager2()
                    }
                }
            }
            return instance!!
        }
    }
}
