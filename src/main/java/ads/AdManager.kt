package ads

import android.app.Activity
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView

/**
 * Banner control, standing in for the ad network: banners may be shown and are tracked as active
 * or not, but no ad is ever loaded, so the banner container stays empty.
 */
object AdManager {
    class Banner {
        @JvmField
        var adView: MaxAdView? = null
    }

    /** The main screen's section switcher, kept for the ad network's callbacks. */
    @JvmField
    var navigationListener: Any? = null

    @JvmField
    var currentBanner: Banner? = null

    private var bannerActive = false

    @JvmStatic
    fun isBannerActive(): Boolean = bannerActive

    @JvmStatic
    fun setBannerActive(active: Boolean) {
        bannerActive = active
    }

    @JvmStatic
    fun isBannerEnabled(): Boolean = true

    @JvmStatic
    fun showBanner(activity: Activity, container: ViewGroup, adUnitId: String) {
        if (currentBanner == null) currentBanner = Banner()
    }
}
