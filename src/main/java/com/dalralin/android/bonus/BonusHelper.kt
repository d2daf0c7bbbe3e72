/*
 * Bonus utilities: local-time day arithmetic, a debug log of BonusManager's bonus map with
 * readable names, and a blocking call that saves a bonus count. The time helpers read the device
 * clock and default time zone anew on each call, so nothing is kept between calls.
 */
package com.dalralin.android.bonus

import android.text.format.DateUtils
import com.dalralin.android.NetManager
import com.dalralin.android.UserAuth
import com.dalralin.android.purchase.bonus.BonusManager
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import timber.log.Timber

object BonusHelper {
    /**
     * True when the time falls on yesterday's local date, since adding one day moves it into
     * today.
     */
    @JvmStatic
    fun isYesterday(timeMillis: Long): Boolean
        = DateUtils.isToday(timeMillis + DateUtils.DAY_IN_MILLIS)

    /**
     * Milliseconds until the next local midnight; at 23:30 this is 1,800,000.
     */
    @JvmStatic
    val timeTillTomorrow: Long get() {
        val tomorrow: Calendar = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_MONTH, 1)
        tomorrow.set(Calendar.HOUR_OF_DAY, 0)
        tomorrow.set(Calendar.MINUTE, 0)
        tomorrow.set(Calendar.SECOND, 0)
        tomorrow.set(Calendar.MILLISECOND, 0)
        return tomorrow.timeInMillis - System.currentTimeMillis()
    }

    /**
     * Milliseconds until local midnight at the start of the given day; at 10:00, 2 gives 38 hours,
     * while 0 gives minus ten hours because today's midnight has passed.
     */
    @JvmStatic
    fun getTimeTillDay(daysAfterToday: Int): Long {
        val day: Calendar = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, daysAfterToday)
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)

        return day.timeInMillis - System.currentTimeMillis()
    }

    fun printStatsMap() {
        val builder = StringBuilder("\n")

        builder.append("bonuses: ${BonusManager.get().balance}")
        builder.append("\n")
        for (type in BonusManager.get().mBonusMap.keys) {
            builder.append(getNameOfType(type))
            builder.append(" : ")
            builder.append(getNameOfState(BonusManager.get().mBonusMap[type]!!.state))
            builder.append("\n")
        }
        Timber.i(builder.toString())
    }

    /**
     * Codes are single bit flags; any other value, including a combination like 3, maps to the
     * fallback name.
     */
    fun getNameOfType(type: Int) = when(type) {
        1 -> "TYPE_AD"
        2 -> "TYPE_DAILY"
        4 -> "TYPE_WEEKDAILY"
        8 -> "TYPE_PHOTO"
        16 -> "TYPE_PHOTOS"
        32 -> "TYPE_INFO_MAIN"
        64 -> "TYPE_INFO_SEC"
        128 -> "TYPE_SEARCH"
        256 -> "TYPE_PURCHASE_FST"
        512 -> "TYPE_PUSH"
        else -> "TYPE_idk"
    }

    fun getNameOfState(type: Int) = when(type) {
        1 -> "STATE_AVAILABLE"
        2 -> "STATE_OWNED"
        4 -> "STATE_UNAVAILABLE"
        8 -> "STATE_PENDING_JOB"
        16 -> "STATE_PENDING_REWARD"
        32 -> "STATE_LOST"
        else -> "STATE_idk"
    }

    /**
     * Blocks the calling thread until the request ends; true only when a response arrives with
     * success set.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveBonusesSync(aid: String, bns: Int): Boolean {
        val headersMap = mapOf(
                "Connection" to "keep-alive",
                "Cookie" to UserAuth.get().cookiesForRequest)
        return runBlocking {
            // A failed request counts as not saved
            runCatching { NetManager.bonusApi.saveBonuses(headersMap, aid, bns) }.getOrNull()?.success == true
        }
    }
}
