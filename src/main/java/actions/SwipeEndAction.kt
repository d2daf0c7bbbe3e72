package actions

import android.view.View
import app.brivofen.BrivoFenFragment
import app.core.RemoteSettings

/**
 * End action of the card fly-out (kind 1): the swiped card is put back to rest, the stack
 * advances, the buttons work again, and the like or dislike ad placement gets its chance.
 */
class SwipeEndAction(
    @JvmField val kind: Int,
    @JvmField val fragment: BrivoFenFragment,
    @JvmField val liked: Boolean
) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val card = fragment.topCard!!
        card.setLayerType(View.LAYER_TYPE_NONE, null)
        card.rotation = 0f
        card.alpha = 1f
        fragment.advanceCardStack()
        fragment.setButtonsEnabled(true)
        fragment.mAct.tryShowPlacement(
            if (liked) RemoteSettings.interBrivofenLikeAd else RemoteSettings.interBrivofenDislikeAd
        )
    }
}
