/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The constructor stores
 * a target object and an integer selector, and onClick casts the target to the type that selector
 * expects, then runs that branch's handling. The selector and target must be paired correctly at
 * construction, because a mismatched pair fails with a ClassCastException only when the view is
 * clicked. Several branches first call registerClick on the shared AppContexts instance. Some
 * branches check CrashGuard before doing any work, so a class already flagged skips the click and
 * a thrown error is handed to CrashGuard instead of propagating.
 */
package com.applovin.mediation.nativeAds

import analytics.AnalyticsLogger

import ads.RewardedAds

import actions.Action

import app.core.SessionManager2

import app.core2.AppHelper

import appcontext.AppContexts

import clickhandlers.GuardedClickHandler

import coroutines.Coroutines

import crashshield.CrashGuard

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.dalralin.android.MyActivity
import com.dalralin.android.bonus.BonusViewHolder
import com.dalralin.android.profile.PhotoGridViewHolder
import com.dalralin.android.profile.PhotoPagerViewHolder
import com.dalralin.android.purchase.PurchaseDialog
import com.facebook.J_2
import com.facebook.appevents.n
import com.facebook.internal.j0_2
import com.facebook.login.widget.LoginButton
import com.facebook.m
import com.facebook.u
import com.google.android.material.datepicker.p
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView

import search.SearchDialogFragment

import terms.TermsFragment
import terms.TermsWarningJob

import ui.ActionItem

import wallet.CoinProduct

/** Shared [View.OnClickListener]: [a] selects the handler, [b] is the object that handler acts on. */
class a_2(@JvmField val b: Any, @JvmField val a: Int) : View.OnClickListener {
    /**
     * Only the branches that delegate to another handler or listener pass the clicked view v on;
     * the other branches use only the stored target.
     */
    override fun onClick(v: View) {
        val target = b
        // Any selector not listed here, such as 17 or -1, reaches the else branch and is treated
        // as an Action.
        when (a) {
            0 -> com.applovin.mediation.nativeAds.MaxNativeAdView.b(target as MaxNativeAd, v)
            1 -> com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity.b(target as TTWebsiteActivity, v)
            2 -> {
                val holder = target as com.dalralin.android.bonus.BonusViewHolder
                // The click is registered before the listener runs, and onAction is called before
                // onDismiss.
                AppContexts.getInstance().registerClick()
                holder.listener.onAction()
                holder.listener.onDismiss()
            }
            3 -> {
                val holder = target as com.dalralin.android.profile.PhotoGridViewHolder
                AppContexts.getInstance().registerClick()
                // The position is read from adapterPosition at click time. The grid passes true as
                // the second argument, while the pager branch below passes false.
                holder.adapter.photoClickListener.onPhotoClick(holder.adapterPosition, true)
            }
            4 -> {
                val holder = target as com.dalralin.android.profile.PhotoPagerViewHolder
                AppContexts.getInstance().registerClick()
                val listener = holder.adapter.photoClickListener
                // The pager adapter's listener may be null, and in that case the click is only
                // registered.
                if (listener != null) listener.onPhotoClick(holder.adapterPosition, false)
            }
            5 -> {
                val callback = (target as PurchaseDialog).purchaseCallback
                // Without a purchase callback the click does nothing. Otherwise the callback's
                // dialog is dismissed before a rewarded ad is shown on its activity with the
                // "reward_bonusAdChat" placement.
                if (callback != null) {
                    val defaultValue = MyActivity.DEFAULT_VALUE
                    (callback.dialog as PurchaseDialog).dismiss()
                    RewardedAds.show(callback.activity as MyActivity, false, true, "reward_bonusAdChat", AppHelper(13))
                }
            }
            6 -> {
                val button = target as LoginButton
                // If CrashGuard has flagged class m, the whole click is ignored, including the
                // button's listeners.
                if (CrashGuard.isCrashing(m::class.java)) return
                try {
                    val context = button.context
                    // The inner try keeps a failure in this first block from stopping the listener
                    // calls that follow.
                    if (!CrashGuard.isCrashing(button)) {
                        try {
                            val logger = n(context, null)
                            val eventName = button.b
                            val sdk = u
                            if (J_2.c()) logger.g(null, eventName)
                        } catch (e1: Throwable) {
                            CrashGuard.handleThrowable(button, e1)
                        }
                    }
                    // d takes priority over c, and if both are null the click has no further
                    // effect.
                    val d = button.d
                    if (d != null) d.onClick(v)
                    else {
                        val c = button.c
                        if (c != null) c.onClick(v)
                    }
                } catch (e1: Throwable) {
                    // Any error outside the inner block is reported against class m rather than
                    // against the button.
                    CrashGuard.handleThrowable(m::class.java, e1)
                }
            }
            7 -> {
                val dialog = target as j0_2
                // The click cancels the target dialog.
                dialog.cancel()
            }
            8 -> {
                val picker = target as p
                picker.j()
                throw NullPointerException()
            }
            9 -> {
                val container = target as MoreOfferContainerView
                // The container's own static handler receives the clicked view.
                MoreOfferContainerView.c(container, v)
            }
            10 -> {
                val soundView = target as SoundImageView
                // The sound view's own static handler receives the clicked view.
                SoundImageView.b(soundView, v)
            }
            11 -> {
                AppContexts.getInstance().registerClick()
                val fragment = target as TermsFragment
                // Both boxes must be checked before the terms count as accepted; otherwise the warning is shown.
                val binding = fragment.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                if ((binding.termsCheckBox as CheckBox).isChecked) {
                    val binding2 = fragment.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                    if ((binding2.privacyCheckBox as CheckBox).isChecked) {
                        val binding3 = fragment.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                        (binding3.errorText as TextView).visibility = 4
                        // The agreement flag is stored before the activity finishes, and the
                        // return keeps the warning path below from running.
                        SessionManager2.getInstance().getUserPreferences().edit().putBoolean("PREF_AGREE_WITH_TERMS", true).apply()
                        fragment.requireActivity().finish()
                        return
                    }
                }
                val binding4 = fragment.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                (binding4.errorText as TextView).visibility = 0
                // The warning job runs in the fragment's lifecycleScope, so it is cancelled when
                // that lifecycle is destroyed.
                Coroutines.launch(fragment.lifecycleScope, null, null, TermsWarningJob(fragment, null), 3)
            }
            12 -> {
                val handler = target as GuardedClickHandler
                // If CrashGuard has flagged GuardedClickHandler, onClicked is skipped, and any
                // error it throws goes to CrashGuard.
                if (!CrashGuard.isCrashing(GuardedClickHandler::class.java)) {
                    try {
                        handler.onClicked()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(GuardedClickHandler::class.java, e)
                    }
                }
            }
            13 -> {
                val fragment = target as SearchDialogFragment
                // The analytics event is logged before the click is registered or any settings
                // change.
                AnalyticsLogger.logEvent(null, "search_search_clicked")
                AppContexts.getInstance().registerClick()
                // Selecting neither option or both means searching for both.
                if(fragment.womenCheckBox.isChecked() == fragment.menCheckBox.isChecked()) {
                    fragment.menCheckBox.setChecked(true)
                    fragment.womenCheckBox.setChecked(true)
                }

                // The flags are read after the normalization above. For example, men checked and
                // women unchecked gives men=true and women=false, while neither checked gives both
                // true.
                val settings = fragment.searchSettings
                val men = fragment.menCheckBox.isChecked()
                val women = fragment.womenCheckBox.isChecked()
                val online = fragment.onlineCheckBox.isChecked()
                // The first two slider values become the age bounds, truncated by toInt, so 18.0
                // and 35.7 give 18 and 35.
                val minAge = fragment.ageSlider.values[0].toInt()
                val maxAge = fragment.ageSlider.values[1].toInt()
                // searchType and limit are reset to fixed values on every search, whatever they
                // held before.
                settings.searchType = 5
                settings.men = men
                settings.women = women
                settings.online = online
                settings.minAge = minAge
                settings.maxAge = maxAge
                settings.limit = 100

                // Settings are saved before onSearch is called. The dialog is dismissed last, and
                // nothing is dismissed if getDialog returns null.
                fragment.searchSettings.save()
                val listener = fragment.searchListener
                listener?.onSearch()
                fragment.getDialog()?.dismiss()
            }

            14 -> {
                (target as CoinProduct)
            }

            15 -> {
                (target as ActionItem).action.invoke()
            }
            16 -> {
                (target as io.bidmachine.n).invoke()
            }
            else -> (target as Action).invoke()
        }
    }
}
