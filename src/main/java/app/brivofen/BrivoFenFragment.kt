/*
 * Runs a swipe screen where two reusable profile cards and a loading/state panel share one
 * FrameLayout, with the last child drawn on top. A loader fills a queue of profiles.
 * bindNextProfile pulls one profile into a card, setupTopCard makes it the current one, and a like
 * or pass goes through finishSwipe, which sends the vote on its own thread and animates the card
 * away. advanceCardStack then moves that card to the back, and it is filled again. The fields
 * state, currentIndex (the panel's index, or -1) and queueIndex steer loadNextCard and insertCard.
 * Opening a full profile may first go through an ad step, gated by a stored view counter and
 * remote settings.
 */
package app.brivofen

import actions.SwipeEndAction
import com.fenlavik.android.common.AdManagerInterface
import com.fenlavik.android.manager.AdManager
import analytics.AnalyticsLogger
import analytics.ShowFailure
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import anim.TooltipAnimation
import callbacks.VoteCallback
import app.brivofen.CardRotationListener as TooltipUpdateListener
import app.brivofen.DelayedAction as BrivoFenRunnable
import app.brivofen.MainNavigationBridge as BrivoFenListener
import app.brivofen.SwipeCardTouchListener as CardTouchListener
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.hot_or_not.HotProfileInfoLoader
import com.dalralin.android.hot_or_not.HotViewModel
import com.dalralin.android.main.MainActivity
import com.dalralin.android.view.AvatarImageView
import common.BaseDialog
import common.ListenerRegistry
import app.core.NavigationHost
import core.PreloadCallback
import app.core.RemoteSettings
import handlers.ScrollChangeHandler
import handlers.TouchHandler
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlinx.coroutines.launch
import layout.LayoutChangeHandler
import com.dalralin.android.model.ProfileInfo
import model.PublicIdHolder
import navigation.FragmentListenerAdapter
import requests.VoteRequest
import search.SearchFragment
import tasks.DelayedAction
import theme.ThemeListener
import tooltip.TooltipAlign
import tooltip.TooltipBuilder
import tooltip.TooltipPosition
import tooltip.TooltipView
import util.Dimens

class BrivoFenFragment : HiltBaseFragment(), NavigationHost {

    /**
     * Created once by onHide, which onCreateView calls, so it is set for every later method that
     * dereferences it with !!. Because onHide returns early when it exists, a recreated view keeps
     * the same loader and its queue.
     */
    @JvmField var preloader: HotProfileInfoLoader? = null
    /**
     * Set through onNavigate. requestReward does nothing until this is set, since every path there
     * opens the profile through it.
     */
    @JvmField var callback: FragmentListenerAdapter? = null

    /** Cards have been shown that a filter change elsewhere may have made stale. */
    val hasUpdates: Boolean
        get() = preloader != null

    @JvmField var likeButton: ImageView? = null
    @JvmField var nopeButton: ImageView? = null
    @JvmField var topCard: View? = null
    @JvmField var bottomCard: View? = null
    @JvmField var cardStack: FrameLayout? = null
    @JvmField var loadingLayout: ViewGroup? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var loadingText: TextView? = null
    @JvmField var noMoreLayout: LinearLayout? = null
    @JvmField var retryLayout: ViewGroup? = null

    @JvmField var searchFragment: SearchFragment? = null

    /**
     * Index of the child that the next profile is bound into. loadNextCard moves it by one as
     * cards are filled, and clamps it below the last child.
     */
    @JvmField var queueIndex = 0
    @JvmField var rewardMode = 0
    @JvmField var defaultState = 11
    /**
     * Holds -1 until showState first runs. After that it is the last state passed in: 11 shows the
     * progress bar, 12 or 13 the retry layout, and 14 the no-more layout. loadNextCard stops while
     * it is 12, 13 or 14.
     */
    @JvmField var state = -1
    /**
     * Index of loadingLayout inside cardStack, or -1 when it is detached. When it equals the last
     * index, the panel covers the cards and the buttons are hidden.
     */
    @JvmField var currentIndex = -1
    /**
     * The profile on the visible top card. Swipes, votes and profile opening act on it, so it lags
     * one bind behind pendingProfile.
     */
    @JvmField var currentProfile: ProfileInfo? = null
    /**
     * The profile most recently bound into a card. It becomes currentProfile only when
     * setupTopCard promotes that card.
     */
    @JvmField var pendingProfile: ProfileInfo? = null

    @JvmField var topScroll: ScrollView? = null
    @JvmField var scrollListener: ScrollChangeHandler? = null

    /**
     * Resting y of the like button, captured in computeSwipeLimits. finishSwipe animates both
     * buttons back to it.
     */
    @JvmField var cardStartY = 0f
    @JvmField var swipeThreshold = 0f
    @JvmField var swipeRange = 0f
    @JvmField var cardPivotX = 0f
    /**
     * Used by finishSwipe both as the exit rotation in degrees and as the distance that makes the
     * exit animation take no time.
     */
    @JvmField val minSwipeDistance = 55f

    @JvmField var cardScale = 1f
    @JvmField var isAnimating = false
    @JvmField var tutorialShown = false
    @JvmField var pendingReward = false
    @JvmField var rewardAvailable = false
    /**
     * Becomes true the first time this instance counts a profile view or uses the interstitial
     * mode. From then on rewardAvailable stays false for this instance.
     */
    @JvmField var rewardCounted = false
    /**
     * True when no first-open time is stored in preferences. In that case onResume and
     * onFragmentVisible schedule delayed runnables on the top card.
     */
    @JvmField var firstOpen = false

    @JvmField var viewModel: HotViewModel? = null

    //tooltip
    @JvmField var tooltipView: TooltipView? = null

    @JvmField var themeListener: ThemeListener? = null
    @JvmField var dialog: BaseDialog? = null

    /**
     * Hiding also makes the stack unclickable, so no taps reach the cards while the state panel is
     * on top. Showing restores clickability before the buttons reappear.
     */
    fun setControlsHidden(hidden: Boolean) {
        if (hidden) {
            likeButton!!.visibility = View.GONE
            nopeButton!!.visibility = View.GONE
            cardStack!!.isClickable = false
        } else {
            cardStack!!.isClickable = true
            likeButton!!.visibility = View.VISIBLE
            nopeButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides the view. tooltipView keeps its reference and is not removed from the hierarchy.
     */
    override fun hideTooltip() {
        if (tooltipView != null) {
            tooltipView!!.visibility = View.GONE
        }
    }

    /**
     * Needs preloader to be set already, which onCreateView guarantees by calling onHide. Once the
     * loader restarts, a view that exists gets the state panel on top in the loading state, and
     * insertCard with 11 asks the loader to check its queue.
     */
    override fun onShow() {
        val loader = preloader!!
        val settings = UserAuth.get().searchParams
        // The loader cancels its threads, drops its queues and pool (shutdownNow leaves a pool
        // unable to take new tasks, so it makes a new one) and starts over with the settings.
        loader.onSearchParamsChanged(settings)
        if (view != null) {
            insertCard(cardStack!!.childCount, 11)
        }
    }

    /** A filter changed elsewhere (MainActivity.selectSection): the cards start over with it. */
    override fun reload() = onShow()

    /**
     * Does nothing once a loader exists, so calling it again never restarts the queue. The
     * listener is set before loadProfiles so that the first results have somewhere to go.
     */
    override fun onHide() {
        if (preloader != null) {
            return
        }
        // The loader starts with its default queues and a pool of 3 threads; with a minimum of 3,
        // it starts a refill at three queued profiles or fewer.
        val loader = HotProfileInfoLoader()
        preloader = loader
        loader.setSearchParams(UserAuth.get().searchParams)
        // The listener is tied to this fragment before the first fill.
        loader.setListener(PreloadCallback(this, 13))
        loader.loadProfiles()
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()

        if (view == null) return

        // A NaN y on the like button means the layout is unusable. Detaching and reattaching the
        // fragment rebuilds its view, and the runnable runs once that transaction has been
        // applied.
        if (likeButton!!.y.isNaN()) {
            val manager = parentFragmentManager
            val transaction = manager.beginTransaction()
            transaction.detach(this)
            transaction.attach(this)
            transaction.runOnCommit(BrivoFenRunnable(this, 0))
            transaction.commit()
            return
        }

        // A top card with height 0 has not been laid out yet. Posting to the root view runs the
        // runnable after the pending layout pass.
        if (topCard!!.height == 0) {
            view!!.post(BrivoFenRunnable(this, 5))
        }

        // Only on a first open, and before any state has been shown, is the runnable scheduled 500
        // ms after the card is visible.
        if (isVisible && firstOpen && state == -1) {
            topCard!!.postDelayed(BrivoFenRunnable(this, 6), 500)
        }
    }

    override fun onNavigate(callback: FragmentListenerAdapter) {
        this.callback = callback
    }

    /**
     * Always false, so back presses are never handled here.
     */
    override fun goBack(): Boolean {
        return false
    }

    /**
     * Acts only while the no-more panel is visible. It switches the panel back to the loading look
     * before asking the loader to retry.
     */
    override fun startOver() {
        if (isVisible && view != null && noMoreLayout!!.visibility == View.VISIBLE) {
            showState(11)
            preloader!!.retryOnError()
        }
    }

    override fun scrollToTop() {
        // topScroll is set the first time setupTopCard runs, so before any card is promoted this
        // does nothing.
        if (topScroll != null) topScroll!!.smoothScrollTo(0, 0)
    }

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[HotViewModel::class.java]
        // A match dialog restored after recreation lost its action: it opens the chat again.
        dialog = (childFragmentManager.findFragmentByTag("brivofenMatch") as BaseDialog?)?.also { it.action = openMatchedChat(it) }
    }

    /** The match dialog's action: section 10, the chat with the user its arguments name. */
    fun openMatchedChat(match: BaseDialog) = Runnable {
        (activity as? MainActivity)?.selectSection(10, PublicIdHolder(match.requireArguments().getString("publicId")))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.brivofen, container, false)

        cardStack = rootView.findViewById(R.id.card_stack)
        likeButton = rootView.findViewById(R.id.like_button)
        nopeButton = rootView.findViewById(R.id.nope_button)
        topCard = inflater.inflate(R.layout.brivofen_profile, cardStack, false)
        bottomCard = inflater.inflate(R.layout.brivofen_profile, cardStack, false)
        // The last child is drawn on top, so the bottom card goes in first.
        cardStack!!.addView(bottomCard)
        cardStack!!.addView(topCard)
        loadingLayout = inflater
            .inflate(R.layout.brivofen_state_layout, cardStack, false) as ViewGroup
        noMoreLayout = loadingLayout!!.findViewById(R.id.brivofen_no_more_layout)
        progressBar = loadingLayout!!.findViewById(R.id.finding_profiles_progress_bar)
        retryLayout = loadingLayout!!.findViewById(R.id.brivofen_retry_layout)
        loadingText = loadingLayout!!.findViewById(R.id.brivofen_loading_text)
        // Only a restored fragment looks for an existing child dialog. A new instance always
        // builds a fresh SearchFragment, with the online section hidden.
        if (savedInstanceState != null) {
            searchFragment = childFragmentManager.findFragmentByTag("searchFragment") as SearchFragment?
        }
        if (searchFragment == null) {
            val arguments = Bundle()
            arguments.putBoolean("hideOnlineSection", true)
            val fragment = SearchFragment()
            fragment.arguments = arguments
            searchFragment = fragment
        }
        // The result listener is reattached on each view creation, so it always refers to the
        // current instance.
        searchFragment!!.isCancelable = true
        searchFragment!!.onResultListener = BrivoFenListener(this)
        rewardMode = RemoteSettings.adTypeBrivofenGoto

        loadingLayout!!.setOnTouchListener(TouchHandler(this, 4))
        loadingText!!.setOnClickListener(BrivoFenClickListener(this, 1))
        likeButton!!.setOnClickListener(BrivoFenClickListener(this, 2))
        nopeButton!!.setOnClickListener(BrivoFenClickListener(this, 3))
        noMoreLayout!!.setOnClickListener(BrivoFenClickListener(this, 4))
        val openProfile = BrivoFenClickListener(this, 5)
        val openPhotos = BrivoFenClickListener(this, 6)
        topCard!!.findViewById<View>(R.id.brivofen_profile_layout)!!
            .setOnClickListener(openProfile)
        bottomCard!!.findViewById<View>(R.id.brivofen_profile_layout)!!
            .setOnClickListener(openProfile)
        topCard!!.findViewById<View>(R.id.brivofen_photo_remaining_layout)!!
            .setOnClickListener(openPhotos)
        bottomCard!!.findViewById<View>(R.id.brivofen_photo_remaining_layout)!!
            .setOnClickListener(openPhotos)

        // The stack stays invisible until other code shows it, so cards are not seen before they
        // are measured and filled.
        cardStack!!.visibility = View.INVISIBLE
        onHide()
        firstOpen = app.getPrefs().getLong("brivoFenFirstOpenTime", -1L) == -1L
        scrollListener = ScrollChangeHandler(this, 1)
        rootView.addOnLayoutChangeListener(LayoutChangeHandler(rootView, 1, this))
        // A listener from an earlier view is unregistered before the new one is registered.
        // Without this, recreating the view would leave two listeners for one fragment.
        themeListener?.let { ListenerRegistry.unregister(it) }
        val listener = ThemeListener(this, 3)
        themeListener = listener
        ListenerRegistry.register(listener)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog != null && dialog!!.isVisible) dialog!!.dismiss()
        // Pairs with the registration in onCreateView. The !! assumes that a view was created at
        // least once.
        ListenerRegistry.unregister(themeListener!!)
    }

    override fun onResume() {
        super.onResume()
        updateAiVisibility()

        if (isVisible && firstOpen) {
            topCard!!.postDelayed(BrivoFenRunnable(this, 7), 500)
        }
    }

    override fun onStop() {
        super.onStop()
        // Dropping the layer type releases any hardware layer the cards hold while they are off
        // screen.
        if (topCard != null) topCard!!.setLayerType(View.LAYER_TYPE_NONE, null)
        if (bottomCard != null) bottomCard!!.setLayerType(View.LAYER_TYPE_NONE, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val aiLabel = view.findViewById<View>(R.id.ai_prefalbum_label)!!
        aiLabel.setOnClickListener(BrivoFenClickListener(this, 7))

        val events = BrivoFenListener(this)
        // Both collectors run in the view lifecycle scope, so they stop when the view is destroyed
        // and do not touch a dead view. The AI label follows the welcome-bonus flag of each new
        // state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel!!.state.collect { aiLabel.visibility = if (it.isWelcomeBonusVisible) View.VISIBLE else View.GONE }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel!!.actions.collect { events.onEvent(it) }
        }
    }
    //endregion

    //region UI Update
    fun updateAiVisibility() {
        // The count is shared across sessions through preferences. requestReward increments it and
        // resets it.
        val queueAmount = app.getPrefs().getInt("brivoFenViewedProfileAmount", 0)
        // If brivoFenFreeViews is 5, the reward becomes available once the stored count reaches 5,
        // provided no view was counted in this instance.
        rewardAvailable =
            !rewardCounted && queueAmount >= RemoteSettings.brivofenViewProfileAmountBeforeAd
        // The AI icons on both cards are shown only when ads are allowed, the reward is available
        // and the remote ad mode is 1. Every other combination hides all four icons.
        val showOnlineAiIcons =
            AdManager.isAdsAllowed && rewardAvailable && rewardMode == 1
        setStateImage(
            topCard!!,
            R.id.brivofen_ai_main_image,
            if (showOnlineAiIcons) View.VISIBLE else View.GONE
        )
        setStateImage(
            topCard!!,
            R.id.brivofen_ai_about,
            if (showOnlineAiIcons) View.VISIBLE else View.GONE
        )
        setStateImage(
            bottomCard!!,
            R.id.brivofen_ai_main_image,
            if (showOnlineAiIcons) View.VISIBLE else View.GONE
        )
        setStateImage(
            bottomCard!!,
            R.id.brivofen_ai_about,
            if (showOnlineAiIcons) View.VISIBLE else View.GONE
        )
    }

    /**
     * Returns false, leaving the card untouched, when the fragment is detached, the slot is
     * missing, or the loader has nothing queued. loadNextCard then shows the state panel instead.
     * On success the profile is stored as pendingProfile, not currentProfile.
     */
    fun bindNextProfile(body: View?): Boolean {
        if (!isAdded) {
            return false
        }
        if (body == null) {
            return false
        }
        val loader = preloader!!
        // A refill starts while three or fewer profiles remain, before this one is taken. An
        // empty queue after a connection error is reported to the listener, and the poll then
        // returns null.
        val profile = loader.profile ?: return false
        pendingProfile = profile

        val profileImage = body.findViewById<AvatarImageView>(R.id.brivofen_profile_image)!!
        val secondPhoto = body.findViewById<AvatarImageView>(R.id.brivofen_photo_2)!!
        profileImage.setAiVisible(
            viewModel!!.state.value.isWelcomeBonusVisible
        )
        secondPhoto.setAiVisible(
            viewModel!!.state.value.isWelcomeBonusVisible
        )
        val extraPhotosRow = body.findViewById<LinearLayout>(R.id.brivofen_photos_row)!!
        val thirdPhoto = body.findViewById<AvatarImageView>(R.id.brivofen_photo_3)!!
        val fourthPhoto = body.findViewById<AvatarImageView>(R.id.brivofen_photo_4)!!
        thirdPhoto.setAiVisible(
            viewModel!!.state.value.isWelcomeBonusVisible
        )
        fourthPhoto.setAiVisible(
            viewModel!!.state.value.isWelcomeBonusVisible
        )
        val photoRemaining = body.findViewById<LinearLayout>(R.id.brivofen_photo_remaining_layout)!!
        val photoRemainingText =
            body.findViewById<TextView>(R.id.brivofen_photo_remaining_text)!!
        val bio = body.findViewById<TextView>(R.id.brivofen_profile_info)!!
        // Cards are reused, so every optional photo view is hidden first. Otherwise photos from
        // the previous profile would remain on screen.
        secondPhoto.visibility = View.GONE
        extraPhotosRow.visibility = View.GONE
        thirdPhoto.visibility = View.GONE
        fourthPhoto.visibility = View.GONE
        photoRemaining.visibility = View.GONE
        body.findViewById<View>(R.id.brivofen_menu_button)!!
            .setOnClickListener(BrivoFenClickListener(this, 0))
        profileImage.setImageBitmap(profile.fullPhoto)
        val photos = profile.photosBitmap
        // The photos cascade: two bitmaps show the second photo, three add the row and the third,
        // and four or more add the fourth. For example, 3 bitmaps show photos 2 and 3 only.
        if (photos.size > 1) {
            secondPhoto.visibility = View.VISIBLE
            secondPhoto.setImageBitmap(photos[1])
            if (photos.size > 2) {
                extraPhotosRow.visibility = View.VISIBLE
                thirdPhoto.visibility = View.VISIBLE
                thirdPhoto.setImageBitmap(photos[2])
                if (photos.size > 3) {
                    fourthPhoto.visibility = View.VISIBLE
                    fourthPhoto.setImageBitmap(photos[3])
                    // The remaining-photos label counts the profile's photos beyond the four
                    // shown.
                    if (profile.photos.size > 4) {
                        photoRemaining.visibility = View.VISIBLE
                        photoRemainingText.text =
                            getString(
                                R.string.gallery_photos_remaining_x,
                                photos.size - 4
                            )
                    }
                }
            }
        }
        val aboutText = body.findViewById<TextView>(R.id.brivofen_about_text)!!
        val about = profile.about
        // Text made only of spaces or control characters, which the trim drops, counts as empty
        // and hides the about line.
        if (about != null && about.trim { it <= ' ' }.isNotEmpty()) {
            aboutText.visibility = View.VISIBLE
            aboutText.text = profile.about
        } else {
            aboutText.visibility = View.GONE
        }
        bio.text = getString(
            R.string.brivofen_about,
            profile.userName,
            profile.age
        )
        body.findViewById<TextView>(R.id.brivofen_profile_name)!!.text =
            profile.profileName
        body.findViewById<TextView>(R.id.brivofen_profile_education)!!.text =
            profile.education
        val matchText = body.findViewById<TextView>(R.id.brivofen_profile_match)!!
        // Flag 8 without flag 4 falls through to the interested-in wording. Only flag 4 produces
        // the mutual wording.
        val flags = profile.flags
        // Flags 8 and 4 select the match wording
        val matchState =
            if (flags and 8 > 0 && flags and 4 > 0) {
                val host = mAct
                host.getString(
                    R.string.match_ibo,
                    host.getString(R.string.mutual),
                    mAct.getString(R.string.interested_in).lowercase(Locale.getDefault())
                )
            } else if (flags and 4 > 0) {
                mAct.getString(R.string.mutual)
            } else {
                mAct.getString(R.string.interested_in)
            }
        var hasRange: Boolean
        // Ages outside 18 to 99 fall back to 99 and 18. If either bound is valid, hasRange ends up
        // true. For min 25 and max 150 the range reads 25-99. For min 18 and max 99 only the match
        // wording is shown.
        val maxAgeText = if (profile.maxAge < 100 && profile.maxAge > 17) {
            hasRange = true
            profile.maxAge.toString()
        } else {
            hasRange = false
            "99"
        }
        val minAgeText = if (profile.minAge < 100 && profile.minAge > 17) {
            hasRange = true
            profile.minAge.toString()
        } else {
            "18"
        }
        if (hasRange && (profile.maxAge != 99 || profile.minAge != 18)) {
            val range = "$minAgeText-$maxAgeText"
            matchText.text = mAct.getString(
                R.string.match_min_age,
                matchState,
                range
            )
        } else {
            matchText.text = matchState
        }

        val scrollView = body.findViewById<ScrollView>(R.id.brivofen_scrollview)!!
        scrollView.invalidate()
        scrollView.postDelayed(
            DelayedAction(scrollView, 22),
            50
        )
        return true
    }

    /**
     * Runs once per instance, and not at all in UI tests. The host's touches are blocked, and a
     * DelayedAction for the host is queued 10 seconds later. The top card and both buttons are
     * disabled while the tooltips play.
     */
    fun showTutorial() {
        if (!isAdded) return
        if (tutorialShown) return
        if (CuApplication.isUiTest) {
            Toast.makeText(app, "Skipped brivoFen swipe tutorial", Toast.LENGTH_SHORT).show()
            return
        }
        val host = mAct
        host.touchBlocked = true
        val home = Handler(Looper.getMainLooper())
        val run = DelayedAction(host, 10)
        home.postDelayed(run, 10000)

        val activity = mAct
        if (activity is MainActivity) {
            val main = activity
            // The activity's pending delayTask is removed and posted again, so it fires 10 seconds
            // from now. The notification list is then emptied.
            if (main.delayHandler != null) {
                main.delayHandler!!.removeCallbacks(main.delayTask!!)
            }
            main.delayHandler!!.postDelayed(
                main.delayTask!!,
                10000L
            )
            val adapter = main.notificationsAdapter!!
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
        tutorialShown = true
        topCard!!.isEnabled = false
        setButtonsEnabled(false)

        Dimens.dpToPx(5)
        val offsetSlideX = Dimens.dpToPx(15)
        val builder1 =
            TooltipBuilder.on(likeButton)
        val align = TooltipAlign.CENTER
        builder1.view.setAlign(align)
        builder1.view.setText(mAct.getString(R.string.tooltip_like))
        builder1.view.setColor(mAct.resources.getColor(R.color.showcase_like))
        builder1.view.setTextGravity(Gravity.CENTER)
        builder1.view.setTextColor(mAct.resources.getColor(R.color.showcase_like_text))
        val position = TooltipPosition.TOP
        builder1.view.setPosition(position)
        if (builder1.view.textView is TextView) {
            (builder1.view.textView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        builder1.view.postInvalidate()
        builder1.view.setTooltipAnimation(TooltipAnimation(11))
        builder1.view.setCorner(50)
        builder1.view.setArrowWidth(25)
        builder1.view.setArrowHeight(25)
        builder1.view.setDuration(2500)
        val builder2 =
            TooltipBuilder.on(nopeButton)
        builder2.view.setAlign(align)
        builder2.view.setText(mAct.getString(R.string.tooltip_nope))
        builder2.view.setColor(mAct.resources.getColor(R.color.showcase_nope))
        builder2.view.setTextColor(mAct.resources.getColor(R.color.showcase_nope_text))
        builder2.view.setTextGravity(Gravity.CENTER)
        builder2.view.setPosition(position)
        if (builder2.view.textView is TextView) {
            (builder2.view.textView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        builder2.view.postInvalidate()
        builder2.view.setTooltipAnimation(TooltipAnimation(11))
        builder2.view.setArrowWidth(25)
        builder2.view.setArrowHeight(25)
        builder2.view.setCorner(50)
        builder2.view.setDuration(2500)
        // Only the like tooltip is shown here. builder2 is handed to the animator listeners, which
        // work with the nope tooltip.
        tooltipView = builder1.show()

        val linearLayout = tooltipView!!.getChildAt(0)
        // The division is done first, as integers. A card 1001 px wide gives 1001/5 = 200, then
        // 600.
        linearLayout.layoutParams.width = topCard!!.width / 5 * 3
        linearLayout.setPadding(0, offsetSlideX, 0, offsetSlideX)
        tooltipView!!.refreshDrawableState()

        // The animator runs from 0 to 15 over 500 ms after a 500 ms delay. The end listener gets
        // the same 15 and -15 bounds and the padding offset.
        val anim = ValueAnimator.ofFloat(0f, 15f)
        anim.duration = 500
        anim.addUpdateListener(TooltipUpdateListener(this, anim, builder2, builder1))
        anim.startDelay = 500
        anim.start()

        anim.addListener(TooltipAnimatorListener(this, anim, 15f, builder2, offsetSlideX, -15f))
    }
    //endregion

    //region Actions
    fun loadNextCard() {
        // While the retry or no-more panel is showing, no profile is bound, so a failed load is
        // not retried in a loop.
        if (state == 14 ||
            state == 12 ||
            state == 13
        ) {
            return
        }

        // With the panel attached, the card just below it is filled. When the panel was on top,
        // that card is promoted, the panel is removed, and the method runs again to fill the next
        // slot. A failed bind puts the panel on top in state 13.
        if (currentIndex >= 0) {
            queueIndex = currentIndex - 1
            if (bindNextProfile(cardStack!!.getChildAt(queueIndex))) {
                if (currentIndex == cardStack!!.childCount - 1) {
                    setupTopCard()
                    removeCard()
                    queueIndex--
                    loadNextCard()
                } else {
                    queueIndex++
                    removeCard()
                }
            } else {
                insertCard(cardStack!!.childCount, 13)
            }
        } else {
            // Without a panel, the topmost child is never refilled. With two cards and queueIndex
            // 1, index 0 is bound. A failed bind inserts the panel above that slot in the loading
            // state.
            if (queueIndex == cardStack!!.childCount - 1) queueIndex--
            if (bindNextProfile(cardStack!!.getChildAt(queueIndex))) {
                queueIndex++
            } else {
                insertCard(queueIndex + 1, 11)
            }
        }
    }

    /**
     * The panel is only ever moved upward. Its removal shifts later children down, hence the
     * decrement. With children [bottom, top, panel], insertCard(3, 11) removes it at 2 and adds it
     * back at 2. Putting it on top hides the controls, and state 11 asks the loader to recheck its
     * queue.
     */
    fun insertCard(position: Int, state: Int) {
        var position = position
        showState(state)
        currentIndex = cardStack!!.indexOfChild(loadingLayout)
        if (position > currentIndex) {
            if (currentIndex >= 0) {
                cardStack!!.removeViewAt(currentIndex)
                cardStack!!.clearDisappearingChildren()
                position--
            }
            if (position > cardStack!!.childCount) position =
                cardStack!!.childCount
            cardStack!!.addView(loadingLayout, position)
            currentIndex = position
        }
        if (currentIndex == cardStack!!.childCount - 1) setControlsHidden(true)
        isAnimating = true
        if (state == 11) {
            preloader!!.testQueueIfHasAny()
        }
    }

    /**
     * The controls are always shown again, even when the panel was not attached.
     */
    fun removeCard() {
        if (currentIndex >= 0) {
            cardStack!!.removeView(loadingLayout)
            currentIndex = -1
        }
        setControlsHidden(false)
    }

    /**
     * The profile opens directly when ads are not allowed, or when the reward is not yet
     * available. In the second case the stored view count goes up once per instance, for example
     * from 2 to 3. Otherwise the ad step chosen by rewardMode runs first.
     */
    fun requestReward(name: String) {
        if (callback == null) return
        if (!AdManager.isAdsAllowed) {
            AnalyticsLogger.logShowFailure(ShowFailure.ADS_IS_NOT_ALLOWED, RemoteSettings.interBrivofenProfileAd.name)
            callback!!.onProfileClicked(currentProfile!!)
            return
        }
        val application = app
        if (!rewardAvailable) {
            AnalyticsLogger.logShowFailure(ShowFailure.COOLDOWN, RemoteSettings.interBrivofenProfileAd.name)
            callback!!.onProfileClicked(currentProfile!!)
            if (!rewardCounted) {
                rewardCounted = true
                val profileSeen =
                    application.getPrefs().getInt("brivoFenViewedProfileAmount", 0)
                application.getPrefs().edit().putInt("brivoFenViewedProfileAmount", profileSeen + 1)
                    .apply()
            }
            return
        }
        // Mode 2 opens the profile with the interstitial placement instead of a rewarded ad. The
        // counter resets to 0 only when that ad was shown.
        if (rewardMode == 2) {
            callback!!.onProfileClicked(currentProfile!!)
            rewardCounted = true
            if (mAct.tryShowPlacement(RemoteSettings.interBrivofenProfileAd)) {
                application.getPrefs().edit()
                    .putInt(
                        "brivoFenViewedProfileAmount",
                        0
                    )
                    .apply()
            }
        } else {
            AnalyticsLogger.logShowFailure(ShowFailure.REWARD_PRIORITY, RemoteSettings.interBrivofenProfileAd.name)
            // Both overridden callbacks open the current profile, so an ad error does not stop the
            // user. Only an earned reward resets the count to 0.
            AdManager.startRewardedFlow(mAct, true, name, object : AdManagerInterface.RewardedListener {
                // The rewarded ad resets the free views and opens the profile it was watched for.
                override fun onEarnedAndClosed() {
                    app.getPrefs().edit().putInt("brivoFenViewedProfileAmount", 0).apply()
                    currentProfile?.let { callback?.onProfileClicked(it) }
                }

                override fun onError(msg: String) {
                    currentProfile?.let { callback?.onProfileClicked(it) }
                }
            })
        }
    }

    //endregion

    //region Swiping
    fun showState(state: Int) {
        // Only 11 through 14 change the panel's views. Any other value is still stored in state.
        when (state) {
            11 -> {
                progressBar!!.visibility = View.VISIBLE
                noMoreLayout!!.visibility = View.GONE
                retryLayout!!.visibility = View.GONE
            }

            12, 13 -> {
                retryLayout!!.visibility = View.VISIBLE
                noMoreLayout!!.visibility = View.GONE
                progressBar!!.visibility = View.GONE
            }

            14 -> {
                noMoreLayout!!.visibility = View.VISIBLE
                progressBar!!.visibility = View.GONE
                retryLayout!!.visibility = View.GONE
            }
        }
        this.state = state
    }

    /**
     * Promotes pendingProfile to currentProfile. The card rotates around its bottom centre, and
     * the page-scroll listener moves to this card's scroll view. The buttons get their active
     * images.
     */
    fun setupTopCard() {
        currentProfile = pendingProfile
        topCard!!.pivotX = topCard!!.width / 2f
        topCard!!.pivotY = topCard!!.y + topCard!!.height - 1
        cardPivotX = topCard!!.width / 4f
        topScroll = topCard!!.findViewById(R.id.brivofen_scrollview)
        topScroll!!.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        topCard!!.isClickable = true

        likeButton!!.setImageResource(R.drawable.brivofen_like_active)
        nopeButton!!.setImageResource(R.drawable.brivofen_pass_active)
    }

    /**
     * Returns at once when the panel is on top. The topmost card moves to index 0, which shifts
     * the panel index up by one. With [A, panel, B], B goes to the back giving [B, A, panel], so A
     * becomes top and B bottom without promotion. The bottom card is then scaled to 0 and
     * refilled.
     */
    fun advanceCardStack() {
        if (currentIndex == cardStack!!.childCount - 1) return
        val bottomIndex = cardStack!!.childCount - 1
        val oldTopCard = cardStack!!.getChildAt(bottomIndex)
        oldTopCard.isClickable = false
        topScroll!!.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        cardStack!!.removeViewAt(bottomIndex)
        cardStack!!.addView(oldTopCard, 0)
        if (currentIndex >= 0) {
            currentIndex += 1
        }
        if (bottomIndex == currentIndex) {
            setControlsHidden(true)
            topCard = cardStack!!.getChildAt(bottomIndex - 1)
            bottomCard = cardStack!!.getChildAt(bottomIndex - 2)
        } else {
            topCard = cardStack!!.getChildAt(bottomIndex)
            bottomCard = cardStack!!.getChildAt(bottomIndex - 1)
            setupTopCard()
        }
        bottomCard!!.pivotX = topCard!!.width / 2f
        bottomCard!!.pivotY = topCard!!.height / 2f

        setUniformScale(bottomCard!!, 0f)
        cardScale = 1f

        loadNextCard()
    }

    fun computeSwipeLimits() {
        // With the button at y 1500, the stack bottom at 1800 and a button height of 100, the
        // threshold is 300 - 120 = 180 and the range is 360. Both profile images take 80% of the
        // top card's height.
        cardStartY = likeButton!!.y
        swipeThreshold = abs(cardStartY - cardStack!!.bottom) - likeButton!!.height * 1.2f
        swipeRange = swipeThreshold * 2.0f
        val imageHeight = (topCard!!.height * 0.8f).toInt()
        val topImage = topCard!!.findViewById<View>(R.id.brivofen_profile_image)!!
        topImage.layoutParams.height = imageHeight
        topImage.minimumHeight = imageHeight
        val bottomImage = bottomCard!!.findViewById<View>(R.id.brivofen_profile_image)!!
        bottomImage.layoutParams.height = imageHeight
        bottomImage.minimumHeight = imageHeight
        val top = topCard!!
        val topScrollView = top.findViewById<ScrollView>(R.id.brivofen_scrollview)!!
        topScrollView.minimumHeight = top.height
        // Each card gets its own touch listener bound to its scroll view. This lets swiping work
        // on whichever card is on top after advanceCardStack swaps them.
        top.setOnTouchListener(CardTouchListener(this, top, topScrollView))
        val bottom = bottomCard!!
        val bottomScrollView = bottom.findViewById<ScrollView>(R.id.brivofen_scrollview)!!
        bottomScrollView.minimumHeight = bottom.height
        bottom.setOnTouchListener(CardTouchListener(this, bottom, bottomScrollView))
    }

    /**
     * Does nothing without a current profile. The vote is sent on a new thread, so the animation
     * does not wait for the network.
     */
    fun finishSwipe(distance: Float, liked: Boolean) {
        if (currentProfile == null) {
            return
        }
        setButtonsEnabled(false)
        val profile = currentProfile!!
        profile.isLiked = liked
        val profileId = profile.userId
        val onVoted = VoteCallback(this, 16)
        val url = "https://" + CuApplication.apiHost + "/data.svc/brivofen"
        Thread(VoteRequest(profileId, liked, url, onVoted)).start()
        val limit = minSwipeDistance
        // Since the limit is positive, a like rotates by +55 degrees and a pass by -55.
        val rotation = if (liked == (limit > 0f)) limit else -limit
        // A longer drag gives a shorter animation: distance 0 takes 800 ms, distance 27.5 takes
        // 400 ms, and 55 or more takes 0 ms.
        val duration = ((1f - min(abs(distance / limit), 1f)) * 800f).toLong()
        // The buttons are animated back only if a drag moved them from their resting y.
        if (likeButton!!.y != cardStartY) {
            likeButton!!.animate().setDuration(duration).y(cardStartY).scaleX(1f).scaleY(1f).start()
            nopeButton!!.animate().setDuration(duration).y(cardStartY).scaleX(1f).scaleY(1f).start()
        }
        topCard!!.animate()
            .setDuration(duration)
            .rotation(rotation)
            .alpha(0f)
            .withStartAction(BrivoFenRunnable(this, 3))
            .withEndAction(SwipeEndAction(1, this, liked))
            .start()
        bottomCard!!.animate().setDuration(duration).scaleX(1f).scaleY(1f).start()
    }

    /**
     * With zero duration, the top card's start and end actions run on the next animation frame
     * instead of in this call. The bottom card snaps back to full scale.
     */
    fun resetCardAnimation() {
        topCard!!.animate()
            .setDuration(0)
            .withStartAction(BrivoFenRunnable(this, 8))
            .withEndAction(BrivoFenRunnable(this, 1))
            .start()
        bottomCard!!.animate()
            .setDuration(0)
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    fun showSearchFilter() {
        val filter = searchFragment!!
        // Showing a fragment that is already added would throw, so a second tap while the filter
        // is open does nothing.
        if (!filter.isAdded) filter.show(childFragmentManager, "searchFragment")
    }

    fun setButtonsEnabled(enabled: Boolean) {
        likeButton!!.isEnabled = enabled
        nopeButton!!.isEnabled = enabled
    }
    //endregion

    companion object {
        @JvmStatic
        fun angleDelta(lastAngle: Double, center: PointF, event: MotionEvent): Double {
            val angle = atan2(
                (event.rawY - center.y).toDouble(),
                (event.rawX - center.x).toDouble()
            )
            return Math.toDegrees(abs(lastAngle) - abs(angle))
        }

        @JvmStatic
        fun setStateImage(parent: View, id: Int, visibility: Int) {
            val stateImage = parent.findViewById<ImageView>(id)!!
            stateImage.setImageResource(R.drawable.ic_ai_icon)
            stateImage.visibility = visibility
        }

        @JvmStatic
        fun setUniformScale(v: View, scale: Float) {
            // A NaN scale is ignored, so the view keeps its previous scale.
            if (scale.isNaN()) return
            v.scaleX = scale
            v.scaleY = scale
        }
    }
}
