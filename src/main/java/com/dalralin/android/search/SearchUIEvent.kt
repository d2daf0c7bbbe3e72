/*
 * User interactions from the search screen, routed to SearchViewModel.dispatchEvent.
 */
package com.dalralin.android.search

sealed interface SearchUIEvent {
    object OnWelcomeBonusClicked : SearchUIEvent
}
