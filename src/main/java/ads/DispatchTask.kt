/*
 * Runs one of many small jobs, selected by the integer kind and applied to target and payload
 * after casting them to the types that kind expects. Kind 0 is one waterfall step: it either skips
 * the remaining ad units because cached ads already pay enough, or it creates an ad for one unit
 * and starts loading it. Kinds 2, 3 and 14 update player frame size, analytics counters and the
 * video surface. Kinds 4 and 5 chain, with 4 fetching settings and posting 5 to the UI thread. The
 * remaining kinds turn Google ad SDK load results, failures and paid events into LoadCallback,
 * PriceInfo and revenue calls for three groups of adapters.
 */
package ads

import app.ads.ObjectAdapter

import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.Surface

import bridge.RendererBridge

import callbacks.EventCallback

import com.facebook.login.widget.LoginButton
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.Vh

import core.LoadError

import engine.Counters
import engine.FrameSizeEvent
import engine.PlayerHolder

import glview.TextureHolder

import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall

import listeners.InterstitialLoadListener
import listeners.RewardedLoadListener
import listeners.StandardLoadListener

import media.PeriodId

import platform.Device

import render.RenderHost

import safety.FaultGuard

import util.Background
import util.Tasks

import video.FrameSize

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runnable whose action is selected by [kind] and applied to [target] and [payload].
 */
class DispatchTask(val kind : Int, val target : Any?, val payload : Any?) : Runnable
{
    override fun run()
    {
        // Each kind assumes exact runtime types for target and payload, so a wrong pairing throws
        // ClassCastException. Any value not listed, including negatives and anything above 28,
        // takes the else branch, which handles a rewarded-ad load for the googleextra adapters.
        when (kind)
        {
            // Handles one waterfall step, where target is the loader that owns the pool, queue and
            // handler, and payload is the ad unit to try.
            0 ->
            {
                val adUnitLoader = target as AdLoadRequest
                val waterfallId = adUnitLoader.waterfallId
                val pool = adUnitLoader.pool
                val format = adUnitLoader.format
                // Returns a cached ad of this format or null; the skip test below reads its
                // content price, so a cached ad must carry content.
                val adObject = pool.findAd(format)
                val adUnitBridge = payload as Waterfall.Configuration.AdUnit
                val handler = adUnitLoader.handler
                // Skip the rest of the waterfall when enough cached ads already pay at least as much.
                if (adObject != null && adUnitBridge.price <= adObject.content!!.price &&
                    pool.count(format) >= adUnitLoader.minCount)
                {
                    // Skip path, for example with a unit price of 1.5, a cached price of 2.0, a
                    // pool count of 3 and minCount 2. It posts ErrorTask code 2 and reports this
                    // unit as skipped.
                    Tasks.post(handler, ErrorTask(adUnitLoader, 2))
                    adUnitLoader.reportUnit(adUnitBridge, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null)
                    // Walks the loader's queue with an iterator, which reads but does not remove,
                    // and reports each unit still waiting as skipped. finish() runs only after all
                    // of these reports.
                    val iterator = (adUnitLoader.queue as ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>)
                        .iterator()
                    while (iterator.hasNext())
                    {
                        adUnitLoader.reportUnit(iterator.next(), Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null)
                    }
                    adUnitLoader.finish()
                }
                else
                {
                    try
                    {
                        // The loader's factory builds the ad, receiving an ObjectAdapter of kind
                        // 13 that wraps this loader. It may return null, which the next branch
                        // treats as a failure.
                        val contentAdObject = adUnitLoader.loader
                            .createAd(adUnitLoader.adRequest, adUnitLoader.options, adUnitLoader.format, adUnitBridge,
                                ObjectAdapter(adUnitLoader, 13))
                        if (contentAdObject == null)
                        {
                            // Creation failure posts ErrorTask code 3, reports the unit as skipped
                            // with a "Can't create" error and calls fail(null), so the loader
                            // decides what follows.
                            Tasks.post(handler, ErrorTask(adUnitLoader, 3))
                            adUnitLoader.reportUnit(adUnitBridge, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null,
                                LoadError.of("Can't create InternalAd"))
                            adUnitLoader.fail(null)
                        }
                        else
                        {
                            val extras = contentAdObject.extras
                            // The waterfall and ad-unit ids go into the ad's extras only when
                            // waterfallId is neither null nor empty; otherwise the extras are left
                            // as they are.
                            if (!TextUtils.isEmpty(waterfallId))
                            {
                                extras.put("gam_waterfall_id", waterfallId)
                                extras.put("gam_ad_unit_id", adUnitBridge.adUnitId)
                            }
                            val baseContext = adUnitLoader.context
                            val adObjectCallback = LoadCallback(adUnitLoader)
                            val loadedEvent = AdLoadedEvent(contentAdObject, 1)
                            // The loaded event is posted to the ad's own handler. The load work is
                            // handed to Background.execute with the application context, not the
                            // loader's context, and uses a LoadCallback bound to this loader.
                            Tasks.post(contentAdObject.handler, loadedEvent)
                            val applicationContext = baseContext.applicationContext
                            Background.execute(Vh(contentAdObject, applicationContext, adObjectCallback, 11))
                            // The load-start event is tracked on this thread right after both
                            // hand-offs are queued, not when they run.
                            adUnitLoader.track(TrackEventType.AdUnitLoadStart, contentAdObject.content, contentAdObject, null)
                        }
                    }
                    catch (th2 : Throwable)
                    {
                        // Any Throwable from creation or scheduling ends here. The unit is
                        // reported as skipped with the exception wrapped in a LoadError and
                        // fail(null) is called, but unlike the null path no ErrorTask is posted.
                        Tasks.logError(th2)
                        adUnitLoader
                            .reportUnit(adUnitBridge, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null,
                                LoadError.ofException("Exception loading InternalAd object", th2))
                        adUnitLoader.fail(null)
                    }
                }
            }
            1 ->
            {
                // Fails fast when no renderer is attached.
                ((target as android.support.v4.media.d_2).c as RenderHost).renderer.javaClass
            }
            // Stores the new frame size on the player before sending event 25, so a listener that
            // reads player.frameSize during the event sees the new value.
            2 ->
            {
                val rendererBridge = target as RendererBridge
                Device.apiLevel
                val player = rendererBridge.holder.player
                val frameSize = payload as FrameSize
                player.frameSize = frameSize
                val event = FrameSizeEvent(frameSize)
                player.listenerSet.sendEvent(25, event)
            }
            // Reports the counters to the player's analytics as event 1020, with an EventCallback
            // of kind 17 built from the event time and the counters.
            3 ->
            {
                val rendererBridge = target as RendererBridge
                val counters = payload as Counters
                synchronized(counters) {}
                val holder = rendererBridge.holder
                Device.apiLevel
                val analytics = holder.player.analytics
                // The event time is computed for the period the tracker is currently reading,
                // whose value is cast to PeriodId.
                val eventTime = analytics.eventTimeFor(analytics.periodTracker.readingPeriod as PeriodId)
                analytics.report(eventTime, 1020, EventCallback(eventTime, counters, 17))
            }
            // Fetches settings for the app id held in target, passing false as the second
            // argument, then posts kind 5 to the login button's activity UI thread with those
            // settings.
            4 ->
            {
                LoginButton.x
                val appId = target as String
                val loginButton = payload as LoginButton
                val settings = com.facebook.internal.C_2.k(appId, false)
                // Builds a kind 5 task whose target is the button and whose payload is the
                // settings, matching the casts that kind 5 makes.
                loginButton.activity.runOnUiThread(DispatchTask(5, loginButton, settings))
            }
            5 ->
            {
                LoginButton.x
                val loginButton = target as LoginButton
                // Nothing happens when FaultGuard blocks this button or the settings are null.
                if (!FaultGuard.isBlocked(loginButton))
                {
                    val settings = payload as com.facebook.internal.z_2?
                    if (settings != null)
                    {
                        try
                        {
                            // Calls h only when the settings flag c is set and the button is
                            // VISIBLE (0). A Throwable from this step is passed to FaultGuard
                            // instead of propagating out of run().
                            if (settings.c && loginButton.visibility == 0)
                            {
                                loginButton.h(settings.b)
                            }
                        }
                        catch (th2 : Throwable)
                        {
                            FaultGuard.report(loginButton, th2)
                        }
                    }
                }
            }
            // Kinds 6 to 13 serve the googlemain adapters, 15 to 22 the googlebackup ones, and 23
            // to 28 plus else the googleextra ones. The order of failure, loaded and paid kinds
            // differs between groups, so callers must use the exact number for each adapter and
            // event.
            6 ->
            {
                val listener = target as StandardLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                // Wraps the SDK error under the NETWORK base, keeping its code and message; for
                // example, code 3 with message m becomes LoadError(NETWORK, 3, m).
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googlemain.StandardAdapter, loadError)
            }
            // Converts the SDK AdValue to revenue with this group's AdValues and passes it to the
            // adapter's onPaidEvent.
            7 ->
            {
                (target as googlemain.StandardPaidListener).ad.onPaidEvent(googlemain.AdValues.toRevenue(payload as AdValue))
            }
            8 ->
            {
                val listener = target as InterstitialLoadListener
                val interstitial = payload as AdManagerInterstitialAd?
                val pricingInfo = if (interstitial == null)
                {
                    null
                }
                else
                {
                    // The price is read by this group's AdValues.extractPrice with the given name
                    // list, and the SDK's response info text is stored next to it.
                    val price = googlemain.AdValues.extractPrice(interstitial, arrayOf("zzc", "zza", "a", "a", "k", "ae"))
                    val responseInfo = interstitial.responseInfo
                    PriceInfo(price, responseInfo.toString())
                }
                val ad : InternalAd = listener.ad as googlemain.InterstitialAdapter
                // The price is set on the ad before onAdLoaded, so the callback receives an ad
                // that already carries its pricing.
                ad.setPriceInfo(pricingInfo)
                (listener.callback as LoadCallback).onAdLoaded(ad, pricingInfo)
            }
            9 ->
            {
                val listener = target as InterstitialLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googlemain.InterstitialAdapter, loadError)
            }
            10 ->
            {
                (target as googlemain.InterstitialPaidListener).ad.onPaidEvent(googlemain.AdValues.toRevenue(payload as AdValue))
            }
            11 ->
            {
                val listener = target as RewardedLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googlemain.RewardedAdapter, loadError)
            }
            12 ->
            {
                val listener = target as RewardedLoadListener
                val rewarded = payload as RewardedAd?
                val pricingInfo = if (rewarded == null)
                {
                    null
                }
                else
                {
                    val price = googlemain.AdValues.extractPrice(rewarded, arrayOf("zzb", "zza", "b", "k", "ae"))
                    val responseInfo = rewarded.responseInfo
                    PriceInfo(price, responseInfo.toString())
                }
                val ad : InternalAd = listener.ad as googlemain.RewardedAdapter
                // The rewarded adapter gets its price before the callback, in the same order as
                // the interstitial case.
                ad.setPriceInfo(pricingInfo)
                (listener.callback as LoadCallback).onAdLoaded(ad, pricingInfo)
            }
            13 ->
            {
                (target as googlemain.RewardedPaidListener).ad.onPaidEvent(googlemain.AdValues.toRevenue(payload as AdValue))
            }
            // Swaps the video surface. It wraps the new texture in a Surface, stores both on the
            // holder, points every registered player at the new surface and only then releases the
            // old ones, so no player is left drawing into a released surface.
            14 ->
            {
                val holder = target as TextureHolder
                val oldTexture = holder.texture
                val oldSurface = holder.surface

                val surfaceTexture = payload as SurfaceTexture
                val surface = Surface(surfaceTexture)
                holder.texture = surfaceTexture
                holder.surface = surface
                // CopyOnWriteArrayList iteration runs over a snapshot, so a player added during
                // the loop misses this surface change.
                val listeners = holder.listeners as CopyOnWriteArrayList<PlayerHolder>

                for (playerHolder in listeners)
                {
                    playerHolder.player.setVideoSurface(surface)
                }
                // On the first swap the old texture and surface are null and the release calls are
                // skipped.
                oldTexture?.release()
                oldSurface?.release()
            }
            // googlebackup standard-ad load failure, wrapped exactly like kind 6.
            15 ->
            {
                val listener = target as StandardLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googlebackup.StandardAdapter, loadError)
            }
            16 ->
            {
                (target as googlebackup.StandardPaidListener).ad.onPaidEvent(googlebackup.AdValues.toRevenue(payload as AdValue))
            }
            // googlebackup interstitial failure; in this group the failure kind comes before the
            // loaded kind, the reverse of googlemain.
            17 ->
            {
                val listener = target as InterstitialLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googlebackup.InterstitialAdapter, loadError)
            }
            // googlebackup interstitial loaded: the same pricing flow as kind 8, but using
            // googlebackup.AdValues and googlebackup.InterstitialAdapter.
            18 ->
            {
                val listener = target as InterstitialLoadListener
                val interstitial = payload as AdManagerInterstitialAd?
                val pricingInfo = if (interstitial == null)
                {
                    null
                }
                else
                {
                    val price = googlebackup.AdValues.extractPrice(interstitial, arrayOf("zzc", "zza", "a", "a", "k", "ae"))
                    val responseInfo = interstitial.responseInfo
                    PriceInfo(price, responseInfo.toString())
                }
                val ad : InternalAd = listener.ad as googlebackup.InterstitialAdapter
                ad.setPriceInfo(pricingInfo)
                (listener.callback as LoadCallback).onAdLoaded(ad, pricingInfo)
            }
            19 ->
            {
                (target as googlebackup.InterstitialPaidListener).ad.onPaidEvent(googlebackup.AdValues.toRevenue(payload as AdValue))
            }
            // googlebackup rewarded loaded, where a null ad gives null pricing.
            20 ->
            {
                val listener = target as RewardedLoadListener
                val rewarded = payload as RewardedAd?
                val pricingInfo = if (rewarded == null)
                {
                    null
                }
                else
                {
                    val price = googlebackup.AdValues.extractPrice(rewarded, arrayOf("zzb", "zza", "b", "k", "ae"))
                    val responseInfo = rewarded.responseInfo
                    PriceInfo(price, responseInfo.toString())
                }
                val ad : InternalAd = listener.ad as googlebackup.RewardedAdapter
                ad.setPriceInfo(pricingInfo)
                (listener.callback as LoadCallback).onAdLoaded(ad, pricingInfo)
            }
            // googlebackup rewarded failure, wrapped under NETWORK with the SDK code and message.
            21 ->
            {
                val listener = target as RewardedLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googlebackup.RewardedAdapter, loadError)
            }
            22 ->
            {
                (target as googlebackup.RewardedPaidListener).ad.onPaidEvent(googlebackup.AdValues.toRevenue(payload as AdValue))
            }
            // googleextra standard-ad load failure.
            23 ->
            {
                val listener = target as StandardLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googleextra.StandardAdapter, loadError)
            }
            24 ->
            {
                (target as googleextra.StandardPaidListener).ad.onPaidEvent(googleextra.AdValues.toRevenue(payload as AdValue))
            }
            // googleextra interstitial loaded, which must run with googleextra.InterstitialAdapter
            // as the listener's ad or the cast fails.
            25 ->
            {
                val listener = target as InterstitialLoadListener
                val interstitial = payload as AdManagerInterstitialAd?
                val pricingInfo = if (interstitial == null)
                {
                    null
                }
                else
                {
                    val price = googleextra.AdValues.extractPrice(interstitial, arrayOf("zzc", "zza", "a", "a", "k", "ae"))
                    val responseInfo = interstitial.responseInfo
                    PriceInfo(price, responseInfo.toString())
                }
                val ad : InternalAd = listener.ad as googleextra.InterstitialAdapter
                ad.setPriceInfo(pricingInfo)
                (listener.callback as LoadCallback).onAdLoaded(ad, pricingInfo)
            }
            26 ->
            {
                val listener = target as InterstitialLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googleextra.InterstitialAdapter, loadError)
            }
            27 ->
            {
                (target as googleextra.InterstitialPaidListener).ad.onPaidEvent(googleextra.AdValues.toRevenue(payload as AdValue))
            }
            // googleextra rewarded failure. The googleextra group has no rewarded paid-event kind
            // among the listed ones.
            28 ->
            {
                val listener = target as RewardedLoadListener
                val base = LoadError.NETWORK
                val error = payload as LoadAdError
                val loadError = LoadError(base, error.code, error.message)
                (listener.callback as LoadCallback).onAdFailed(listener.ad as googleextra.RewardedAdapter, loadError)
            }
            else ->
            {
                // Reached for every kind not listed, and treats the payload as a googleextra
                // rewarded load result.
                val listener = target as RewardedLoadListener
                val rewarded = payload as RewardedAd?
                val pricingInfo = if (rewarded == null)
                {
                    null
                }
                else
                {
                    val price = googleextra.AdValues.extractPrice(rewarded, arrayOf("zzb", "zza", "b", "k", "ae"))
                    val responseInfo = rewarded.responseInfo
                    PriceInfo(price, responseInfo.toString())
                }
                // Sets the price before calling onAdLoaded, as the other loaded branches do.
                val ad : InternalAd = listener.ad as googleextra.RewardedAdapter
                ad.setPriceInfo(pricingInfo)
                (listener.callback as LoadCallback).onAdLoaded(ad, pricingInfo)
            }
        }
    }
}
