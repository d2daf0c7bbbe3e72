/*
 * Keeps a text summary of AdManager's ad event counts up to date. Init builds the summary once and
 * registers a listener that rebuilds it on every event. onCleared unregisters that listener.
 */
package com.fenlavik.android.manager.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlavik.android.common.AdAdapterInterface
import com.fenlavik.android.common.AdEvent
import com.fenlavik.android.manager.AdManager

/**
 * ViewModel to provide Ad Events Statistic
 */
class StatViewModel: ViewModel() {

    val stat = MutableLiveData<String>()

    /**
     * Listener to calculate statistics
     */
    private val adEventListener = object : AdAdapterInterface.EventListener {
        override fun onEvent(event: AdEvent, extra: String?) {
            updateStat()
        }
    }

    init {
        updateStat()
        AdManager.addAdEventsListener(adEventListener)
    }

    private fun updateStat() {
        val statBuilder = StringBuilder()
        // Keys are sorted by their string form, so the lines come out alphabetically, one per
        // event type; for example, an event counted 3 times yields the line "<name> = 3".
        for ((key, value) in AdManager.getAdEventsCounter().toSortedMap(compareBy{ it.toString() })) {
            // key = AdEvent enum
            // value = Count of occurrences
            statBuilder.append("$key = $value")
            statBuilder.append("\n")
        }
        // postValue, unlike setValue, may be called off the main thread; the listener's calling
        // thread is not fixed here.
        stat.postValue(statBuilder.toString())
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init once this view model is cleared.
        AdManager.removeAdEventsListener(adEventListener)
    }
}
