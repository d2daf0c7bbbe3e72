/*
 * Sends welcome-offer analytics events of the search screen through LogApi.nav on an IO
 * coroutine and ignores any failure. The shown event goes out at most once per instance, and
 * only after the bonus is reported available. Clicks are logged every time.
 */
package com.dalralin.android.search

import com.dalralin.android.Scopes
import com.dalralin.android.api_legacy.LogApi
import javax.inject.Inject
import kotlinx.coroutines.launch

class SearchAnalyticsImpl @Inject constructor() : SearchAnalytics {

    private var isWelcomeBonusShownTracked = false

    override fun track(event: SearchUIEvent) {
        if (event is SearchUIEvent.OnWelcomeBonusClicked) {
            Scopes.io().launch {
                runCatching { LogApi.nav(listOf(EVENT_WELCOME_OFFER_SEARCH_CLICKED)) }
            }
        }
    }

    override fun trackWelcomeBonusShown(isWelcomeBonusAvailable: Boolean) {
        if (!isWelcomeBonusShownTracked && isWelcomeBonusAvailable) {
            Scopes.io().launch {
                runCatching { LogApi.nav(listOf(EVENT_WELCOME_OFFER_SEARCH_SHOWN)) }
            }
            isWelcomeBonusShownTracked = true
        }
    }

    private companion object {
        const val EVENT_WELCOME_OFFER_SEARCH_SHOWN = "welcome_offer_search_shown"
        const val EVENT_WELCOME_OFFER_SEARCH_CLICKED = "welcome_offer_search_clicked"
    }
}
