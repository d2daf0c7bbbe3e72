/*
 * User interactions from the hot-or-not screen, routed to HotViewModel.dispatchEvent.
 */
package com.dalralin.android.hot_or_not

sealed interface HotUIEvent : HotEvent {
    object OnWelcomeBonusClicked : HotUIEvent
}
