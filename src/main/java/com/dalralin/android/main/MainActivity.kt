/*
 * Hosts the main screen: it switches between five cached section fragments and per-profile
 * fragments inside one container, and keeps the bottom navigation, counter rows, badges and banner
 * in step with whichever fragment is shown. onCreate builds the views, restores or creates the
 * section fragments, and waits to make the first selection until the user profile has been emitted
 * and the activity is started. Every switch goes through selectSection, which detaches the current
 * fragment, adds or reattaches the target under its tag, pushes a back stack entry with the same
 * name and then refreshes the counters. syncNavigationWithBackStack reads that name back after a
 * restore. currentFragment and currentTag are the shared state these methods compare and update,
 * and onResume and onPause post and remove the delayed tasks that onCreate creates.
 */
package com.dalralin.android.main

import ads.AdManager
import android.animation.ValueAnimator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import backstack.FragmentListener
import chat.PlaceholderFragment
import chat.PrefsListener
import chat.PublicProfileFragment
import collectors.SectionLoader
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.analytic.FbManager
import com.dalralin.android.purchase.bonus.BonusManager
import com.dalralin.android.chat.ChatManager
import com.dalralin.android.feature.domain.email.medator.CheckerEmailConfirmedRewardMediator
import com.dalralin.android.feature.domain.mirror.usecase.UpdateMirrorsUseCase
import com.dalralin.android.notifications.NotificationPermissionRepoImpl
import com.dalralin.android.profile.ProfileFragment
import com.dalralin.android.profile.UserProfileFragment
import com.dalralin.android.profile.UserProfileFragment as GalleryFragment
import com.dalralin.android.profile.terms.TermsActivity
import com.dalralin.android.purchase.PurchaseActivity
import com.dalralin.android.view.HoleyRecyclerView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.safedk.android.utils.Logger
import consent.ConsentManager
import app.core.AppPreferences
import app.core.BaseFragment
import app.core.NavigationHost
import app.core.NotificationsAdapter
import app.core.RemoteSettings
import app.core.SessionManager2
import flowops.FlowFilter
import app.brivofen.BrivoFenFragment
import insets.InsetsListener
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layoutlisteners.LayoutListener
import lifecycleutils.observeEvents
import liked.LikedFragment
import listeners.UpdateListener
import mainscreen.BackListener
import mainscreen.BlinkListener
import mainscreen.CountersObserver
import app.mirrors.DelayedAction
import app.mirrors.MirrorStateViewModel
import mainscreen.NavigationListener
import app.mirrors.RetryHandler
import mainscreen.RewardObserver
import mainscreen.SectionClickListener
import mainscreen.StateMapper
import matched.MatchedFragment
import model.PublicIdHolder
import navigation.FragmentListenerAdapter
import review.ReviewHelper
import timber.log.Timber
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dalralin.android.worker.CheckEventsWorker
import java.util.concurrent.TimeUnit

class MainActivity : Hilt_MainActivity(), MaxAdRevenueListener {
    /**
     * Used for section 5 under tag "5". While it is the current fragment, refreshSectionCounters
     * keeps all three counter rows hidden and updateBanner hides the banner.
     */
    var placeholderFragment: PlaceholderFragment? = null

    lateinit var bnvNavigation: BottomNavigationView

    lateinit var rvNotifications: HoleyRecyclerView
    lateinit var flFragmentContainer: FrameLayout
    lateinit var llLikedSection: LinearLayout
    lateinit var llVisitorsSection: LinearLayout
    lateinit var llMatchedSection: LinearLayout
    lateinit var tvLikedLabel: TextView
    lateinit var tvVisitorsLabel: TextView
    lateinit var tvMatchedLabel: TextView
    lateinit var flBanner: FrameLayout
    var lastBackPressTime = 0L
    /**
     * Cancelled and cleared in onPause so it does not outlive the foreground period.
     */
    var toast: Toast? = null
    /**
     * resumeTask is posted at once in each onResume and removed in onPause. Both fields are
     * created in onCreate and stay null if onCreate returned early on an invalid session.
     */
    var resumeHandler: Handler? = null
    var resumeTask: DelayedAction? = null
    /**
     * Created the first time there are unread messages and then reused. It is ended, not cleared,
     * when the message count drops to zero.
     */
    var blinkAnimator: ValueAnimator? = null
    /**
     * The badge on the messages item, kept so its colour and number can be set after creation.
     */
    var secondaryBadge: BadgeDrawable? = null
    /**
     * delayTask runs 10 seconds after each onResume unless onPause removes it first.
     */
    var delayHandler: Handler? = null
    var delayTask: DelayedAction? = null
    var notificationsAdapter: NotificationsAdapter? = null
    var wasRestored = false
    /**
     * Consumed by selectSection for section 3: the flag is cleared on the next selection of that
     * section, and the fragment is reloaded after the switch if it reports hasUpdates.
     */
    var pendingVisitorsReset = false
    /**
     * The same consume-once rule as pendingVisitorsReset, applied to section 2 and likedFragment.
     */
    var pendingLikedReset = false
    /**
     * Read from remote settings in onCreate. In updateBanner it decides between showing the
     * default banner alias and clearing any banner in the container.
     */
    var useCustomBanner = false

    /**
     * Its startCheckReward is called on every onResume.
     */
    @Inject
    lateinit var checkerEmailConfirmedRewardMediator: CheckerEmailConfirmedRewardMediator

    @Inject
    lateinit var updateMirrorsUseCase: UpdateMirrorsUseCase
    /**
     * currentFragment and currentTag always change together, in selectSection and in
     * syncNavigationWithBackStack. A selection whose tag equals currentTag is handled as a
     * reselect.
     */
    var currentFragment: BaseFragment? = null
    var currentTag: String? = null
    /**
     * Sections 1 and 11 both use this fragment under tag "1". It is a new UserProfileFragment
     * unless one was restored by tag.
     */
    var homeFragment: BaseFragment? = null
    var likedFragment: LikedFragment? = null
    var visitorsFragment: BrivoFenFragment? = null
    var matchedFragment: MatchedFragment? = null
    val mainViewModel: MirrorStateViewModel by viewModels()
    /**
     * Captured once when the activity is constructed. Every transaction and tag lookup in this
     * class goes through it.
     */
    val fragmentManager: FragmentManager = supportFragmentManager
    val updatePrefs: AppPreferences by lazy { AppPreferences() }
    val consentManager: ConsentManager by lazy { ConsentManager(this) }
    var bottomNavCheckable = true
    /**
     * Access-ordered map (the third constructor argument is true), so each write moves its key to
     * the end. selectSection stores, for each tag, the back stack entry count just before that
     * tag's entry is pushed: a first switch on an empty stack stores 0.
     */
    val backStackTags = LinkedHashMap<String, Int>(16, 0.75f, true)
    /**
     * Stays -1 until syncNavigationWithBackStack records the selected item the first time it
     * checks a menu item.
     */
    var selectedNavItem: Int = -1

    /**
     * Registered with ChatManager for event codes 2 and 64 in onStart and removed for the same
     * codes in onStop.
     */
    val eventListener = PrefsListener(this)

    // The answer needs no handling here: the events check reads whether notifications are allowed.
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Synchronized on the activity so that concurrent callers cannot interleave their updates of
     * currentFragment and currentTag. The method maps a section id to a target fragment, a tag and
     * an optional sub-tab. Unknown ids, and ids 6 or 10 without a holder, return before anything
     * changes, including the counters.
     */
    @Synchronized
    fun selectSection(sectionId: Int, publicIdHolder: PublicIdHolder?) {
        var refreshTabBadges = false
        var targetFragment: BaseFragment? = null
        val targetTag: String
        var navIndex = -1
        // Ids 7, 8 and 9 all open matchedFragment under tag "4" and differ only in the value
        // passed to selectTab. Id 11 opens home under tag "1" with navIndex 2, which selects
        // home's second tab.
        when (sectionId) {
            1 -> {
                targetFragment = homeFragment
                targetTag = "1"
            }

            2 -> {
                val liked = likedFragment
                targetFragment = liked
                targetTag = "2"
                // The flag is cleared even when hasUpdates is false, so a later selection of the
                // same section does not reload it.
                if (pendingLikedReset) {
                    pendingLikedReset = false
                    if (liked!!.hasUpdates) refreshTabBadges = true
                }
            }

            3 -> {
                val visitors = visitorsFragment
                targetFragment = visitors
                targetTag = "3"
                if (pendingVisitorsReset) {
                    pendingVisitorsReset = false
                    if (visitors!!.hasUpdates) refreshTabBadges = true
                }
            }

            4 -> {
                targetFragment = matchedFragment
                targetTag = "4"
            }

            5 -> {
                targetFragment = placeholderFragment
                targetTag = "5"
            }

            6 -> {
                if (publicIdHolder == null) return
                // The tag is the raw public id, so each profile gets its own fragment and back
                // stack entry, and a second visit to the same id finds and reattaches the existing
                // fragment.
                targetTag = publicIdHolder.publicId
            }

            7 -> {
                navIndex = 2
                targetFragment = matchedFragment
                targetTag = "4"
            }

            8 -> {
                navIndex = 8
                targetFragment = matchedFragment
                targetTag = "4"
            }

            9 -> {
                navIndex = 16
                targetFragment = matchedFragment
                targetTag = "4"
            }

            10 -> {
                if (publicIdHolder == null) return
                // The prefix keeps these tags apart from section 6's tags for the same id:
                // publicId "abc" gives "sec_int_abc".
                targetTag = "sec_int_" + publicIdHolder.publicId
            }

            11 -> {
                navIndex = 2
                targetFragment = homeFragment
                targetTag = "1"
            }

            else -> return
        }
        // Reselect path: no transaction and no back stack entry are made. For example,
        // selectSection(11, null) while tag "1" is current shows home's second tab at once, or
        // stores pendingTab = 2 if the fragment has no view yet.
        if (currentFragment != null && currentTag == targetTag) {
            // Same section already visible — switch tab or trigger refresh in-place.
            if (targetFragment === matchedFragment && navIndex != -1) {
                matchedFragment!!.selectTab(navIndex)
            } else if (targetFragment === homeFragment && navIndex != -1) {
                val tf = homeFragment
                if (tf is UserProfileFragment) {
                    if (tf.getView() == null) {
                        tf.pendingTab = navIndex
                    } else if (navIndex == 1) {
                        tf.showFirstTab()
                    } else if (navIndex == 2) {
                        tf.showSecondTab()
                    }
                } else if (tf is GalleryFragment) {
                    if (tf.getView() == null) {
                        tf.pendingTab = navIndex
                    } else if (navIndex == 1) {
                        tf.showFirstTab()
                    } else if (navIndex == 2) {
                        tf.showSecondTab()
                    }
                }
            } else {
                // Reached when the same tag is chosen with no sub-tab, which also covers reopening
                // the profile that is already shown.
                currentFragment!!.onReselected()
            }
        } else {
            val tx = fragmentManager.beginTransaction()
            // Detach, not remove: the previous fragment stays in the manager under its tag, so a
            // later switch to it attaches it again with its state.
            currentFragment?.let { tx.detach(it) }

            // Profile fragments for ids 6 and 10 are built only when first needed. All other ids
            // use the prebuilt section fields.
            if (sectionId == 6) {
                val existing = fragmentManager.findFragmentByTag(targetTag)
                if (existing == null) {
                    targetFragment = ProfileFragment.newInstance(publicIdHolder!!)
                    tx.add(R.id.fragmentContainer, targetFragment, targetTag)
                } else {
                    targetFragment = existing as ProfileFragment
                    tx.attach(targetFragment)
                }
            } else if (sectionId == 10) {
                val existing = fragmentManager.findFragmentByTag(targetTag)
                if (existing == null) {
                    targetFragment = PublicProfileFragment.newInstance(publicIdHolder!!)
                    tx.add(R.id.fragmentContainer, targetFragment, targetTag)
                } else {
                    targetFragment = existing as PublicProfileFragment
                    tx.attach(targetFragment)
                }
            } else if (fragmentManager.findFragmentByTag(targetTag) == null) {
                tx.add(R.id.fragmentContainer, targetFragment!!, targetTag)
            } else {
                tx.attach(targetFragment!!)
            }

            backStackTags[targetTag] = fragmentManager.backStackEntryCount
            // The entry is named after the tag. syncNavigationWithBackStack reads this name to
            // find the shown fragment after a back stack change or a restore.
            tx.addToBackStack(targetTag)
            tx.setTransition(4099)
            // commit runs asynchronously, so the target's view may not exist yet when the sub-tab
            // code below runs. That is why pendingTab is stored when getView() is null.
            tx.commit()

            val previous = currentFragment
            // onHidden is called only when a different fragment instance takes the previous one's
            // place.
            if (previous != null && previous !== targetFragment) previous.onHidden()
            currentFragment = targetFragment
            currentTag = targetTag

            // Apply the sub-tab selection for the newly shown fragment.
            if (targetFragment === matchedFragment && navIndex != -1) {
                matchedFragment!!.selectTab(navIndex)
            } else if (targetFragment === homeFragment && navIndex != -1) {
                val tf = homeFragment
                if (tf is UserProfileFragment) {
                    if (tf.getView() == null) {
                        tf.pendingTab = navIndex
                    } else if (navIndex == 1) {
                        tf.showFirstTab()
                    } else if (navIndex == 2) {
                        tf.showSecondTab()
                    }
                } else if (tf is GalleryFragment) {
                    if (tf.getView() == null) {
                        tf.pendingTab = navIndex
                    } else if (navIndex == 1) {
                        tf.showFirstTab()
                    } else if (navIndex == 2) {
                        tf.showSecondTab()
                    }
                }
            }
        }
        // Runs after the commit. The cast requires the liked and visitors fragments, the only ones
        // for which this flag can be set, to implement NavigationHost.
        if (refreshTabBadges) (targetFragment as NavigationHost).reload()
        // Counters refresh on every path that reaches here, reselects included.
        refreshSectionCounters()
    }

    /**
     * Requests update info from Play's in-app update service. Only a success listener is attached;
     * it receives a RetryHandler that wraps this activity and the same manager.
     */
    fun checkForAppUpdate() {
        val updateManager = AppUpdateManagerFactory.create(this)

        val task = updateManager.appUpdateInfo
        val continuation = RetryHandler(this, updateManager)
        task.addOnSuccessListener(UpdateListener(continuation))
    }

    /**
     * Rebuilds the counter rows and both navigation badges from the SessionManager2 counters. It
     * is called after every section selection.
     */
    fun refreshSectionCounters() {
        val summary = SessionManager2.getInstance().getCounters()

        // Each row is hidden first and shown again only for a positive count, so a count that
        // falls to zero hides its row. While the placeholder fragment is current, all three rows
        // stay hidden.
        llLikedSection.setVisibility(8)
        llVisitorsSection.setVisibility(8)
        llMatchedSection.setVisibility(8)

        val displayAll = currentFragment === placeholderFragment
        if (!displayAll) {
            if (summary.liked.count > 0) {
                llLikedSection.visibility = 0
                tvLikedLabel.text = summary.liked.count.toString()
            }
            if (summary.visitors.count > 0) {
                llVisitorsSection.visibility = 0
                tvVisitorsLabel.text = summary.visitors.count.toString()
            }
            if (summary.matched.count > 0) {
                llMatchedSection.visibility = 0
                tvMatchedLabel.text = summary.matched.count.toString()
            }
        }
        // Queued on the liked row, so the action runs after this method returns rather than inside
        // it.
        llLikedSection.post(DelayedAction(this, 3))

        val s = accentColor
        // Liked 2, matched 1 and visitors 0 give a badge of 3 on the me-section item. A total of 0
        // removes the badge instead of showing zero.
        val totalBadge = summary.liked.count + summary.matched.count + summary.visitors.count
        if (totalBadge > 0) {
            val badge: BadgeDrawable = bnvNavigation.getOrCreateBadge(R.id.navigation_me_section)
            badge.setBackgroundColor(s)
            badge.setNumber(totalBadge)
        } else {
            bnvNavigation.removeBadge(R.id.navigation_me_section)
        }

        val newMessages = summary.messages.count
        if (newMessages > 0) {
            secondaryBadge = bnvNavigation.getOrCreateBadge(R.id.navigation_messages)
            secondaryBadge!!.setBackgroundColor(s)
            val sb = secondaryBadge
            sb!!.setNumber(newMessages)
            val anim = blinkAnimator
            if (anim == null) {
                // Five keyframes give four equal intervals per 3-second cycle: the value stays at
                // 255 for three of them and falls to 0 in the last. The cycle repeats without end,
                // and each value goes to BlinkListener together with the accent colour.
                val newAnimator = ValueAnimator.ofInt(255, 255, 255, 255, 0)
                newAnimator.setDuration(3000L)
                newAnimator.setRepeatCount(-1)
                newAnimator.addUpdateListener(BlinkListener(this, s))
                blinkAnimator = newAnimator
            }
            val blinkAnim = blinkAnimator
            // Started only when not already running, so repeated refreshes do not restart the
            // cycle.
            if (blinkAnim?.isRunning == false) blinkAnimator?.start()
        } else {
            blinkAnimator?.end()
            bnvNavigation.removeBadge(R.id.navigation_messages)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1122 is the request code onCreate uses for the purchase screen, and 1123 is handled the
        // same way. A result without data, or with a bonus_type missing (default -1) or unlisted,
        // does nothing.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1123 || requestCode == 1122) && data != null) {
            // Bonus types 8 and 16 share a branch and a toast. Types 32 and 64 also open section
            // 1, while 128 opens section 2.
            when (data.getIntExtra("bonus_type", -1)) {
                8, 16 -> {
                    selectSection(1, null)
                    Toast.makeText(this, R.string.message_you_received_50_likes, 1).show()
                }

                32 -> {
                    selectSection(1, null)
                    Toast.makeText(this, R.string.message_you_received_10_super_views, 1)
                        .show()
                }

                128 -> {
                    selectSection(2, null)
                    Toast.makeText(this, R.string.message_you_received_20_stars, 1).show()
                }

                64 -> {
                    selectSection(1, null)
                    Toast.makeText(this, R.string.message_you_received_5_boosts, 1).show()
                }
            }
        } else if (requestCode == 12321) {
            if (resultCode == Activity.RESULT_OK) {
                FbManager.logEvent("update_yes_clicked")
            } else if (resultCode == Activity.RESULT_CANCELED) {
                FbManager.logEvent("update_dialog_cancelled")
                val editor = updatePrefs.context.pref.edit()
                editor.putLong("updateCancellingTime", System.currentTimeMillis())
                editor.apply()
            }
        }
    }

    override fun onAdRevenuePaid(p0: MaxAd) {
        Timber.d("onAdRevenuePaid p0=$p0")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An invalid session stops onCreate before setContentView, so the lateinit views, handlers
        // and tasks stay unset. onResume repeats the check, and onPause guards flBanner with
        // isInitialized.
        if (!isSessionValid()) return
        // Both layouts must contain every id looked up below, because each findViewById result is
        // asserted non-null except the two banner containers.
        setContentView(if (RemoteSettings.isSectionSwitcherTop) R.layout.activity_main_top_selector else R.layout.activity_main)
        initToolbar()

        val isAgreedWithTerms = SessionManager2.getInstance().getPrefs()
            .getBoolean("PREF_AGREE_WITH_TERMS", false)
        // The terms screen opens on top without a transition, while this activity keeps setting up
        // underneath it.
        if (!isAgreedWithTerms) {
            startActivitySafe(this, Intent(this, TermsActivity::class.java))
            overridePendingTransition(0, 0)
        }

        // initialScreen 1 starts on section 3 and any other value starts on section 2. A sectionId
        // extra in the intent overrides either.
        val defaultSection = if (RemoteSettings.initialScreen == 1) 3 else 2
        val defaultSectionId = intent.getIntExtra("sectionId", defaultSection)
        val publicId = intent.getStringExtra("publicId")
        val stringExtra = intent.getStringExtra("luckyPlacementName")
        val app = app

        if (stringExtra != null) {
            intent.removeExtra("luckyPlacementName")
            // The extra is removed once read. The call runs unless frontParams exists with adsFlow
            // set to false, so a null frontParams or a null adsFlow still makes the call.
            if (app.frontParams?.adsFlow != false) onMessageClicked(stringExtra)
        }

        val action = intent.getIntExtra("forwardTo", -1)
        if (intent.getBooleanExtra("needBonus", false)) {
            intent.removeExtra("needBonus")
            // The push bonus (type 512, 20 coins, state 8) of the bonus manager.
            Thread { BonusManager.get().getRewardIfGainedForBonus() }.start()
        }

        flFragmentContainer = findViewById(R.id.fragmentContainer)!!
        rvNotifications = findViewById(R.id.rv_notifications_list)!!
        bnvNavigation =
            findViewById(R.id.bottomNavigation)!!
        llLikedSection = findViewById(R.id.btn_section_liked)!!
        llVisitorsSection = findViewById(R.id.btn_section_visitors)!!
        llMatchedSection = findViewById(R.id.btn_section_matched)!!
        tvLikedLabel = findViewById(R.id.txt_liked_count)!!
        tvVisitorsLabel = findViewById(R.id.txt_visitors_count)!!
        tvMatchedLabel = findViewById(R.id.txt_matched_count)!!
        val bottomBanner =
            findViewById<FrameLayout?>(R.id.bottomBannerContainerLinear)
        val topBanner = findViewById<FrameLayout?>(R.id.bottomBannerContainer)
        // bannerPlace 1 uses the linear container and hides the other one. Any other value uses
        // bottomBannerContainer, which must then exist.
        if (RemoteSettings.bannerPlace == 1) {
            flBanner = bottomBanner!!
            topBanner?.visibility = 8
        } else {
            flBanner = topBanner!!
            bottomBanner?.visibility = 8
        }

        val backStackCallback =
            FragmentListener(this)
        fragmentManager.addOnBackStackChangedListener(backStackCallback)

        bnvNavigation.setOnNavigationItemSelectedListener(NavigationListener(this))

        // The indexes 0, 1 and 2 tell the shared listener class which row was tapped.
        llLikedSection.setOnClickListener(SectionClickListener(this, 0))
        llVisitorsSection.setOnClickListener(SectionClickListener(this, 1))
        llMatchedSection.setOnClickListener(SectionClickListener(this, 2))

        ViewCompat.setOnApplyWindowInsetsListener(
            bnvNavigation,
            InsetsListener(24)
        )

        // The same tags "1" to "5" that selectSection uses, so restored fragments are reused
        // instead of being added a second time. The back stack top then sets the current fragment
        // and the checked menu item.
        if (savedInstanceState != null) {
            homeFragment = fragmentManager.findFragmentByTag("1") as BaseFragment?
            likedFragment = fragmentManager.findFragmentByTag("2") as LikedFragment?
            visitorsFragment = fragmentManager.findFragmentByTag("3") as BrivoFenFragment?
            matchedFragment = fragmentManager.findFragmentByTag("4") as MatchedFragment?
            placeholderFragment = fragmentManager.findFragmentByTag("5") as PlaceholderFragment?
            syncNavigationWithBackStack()
        }

        // Fragments not found by tag are created here but not added. selectSection adds each one
        // the first time its section is chosen.
        if (homeFragment == null) homeFragment = UserProfileFragment()
        if (likedFragment == null) likedFragment = LikedFragment()
        if (visitorsFragment == null) visitorsFragment = BrivoFenFragment()
        if (matchedFragment == null) matchedFragment = MatchedFragment()
        if (placeholderFragment == null) placeholderFragment = PlaceholderFragment()

        // -1 marks a first authorised start. The time is written once and kept in memory and in
        // prefs.
        if (app.getFirstAuthTime() == -1L) {
            app.firstAuthTime = System.currentTimeMillis()
            val editor = app.getPrefs().edit()
            editor.putLong("firstAuthTime", app.firstAuthTime)
            editor.apply()
        }

        // The daily bonus reads the profile, which a cookie login loads after start, and the bonus
        // pool, which the counters bring.
        lifecycleScope.launch {
            UserAuth.get().observeUserProfile().first()
            // runCatching swallows a failed fetch, so the delayed action is posted a second later
            // either way.
            withContext(Dispatchers.IO) { runCatching { SessionManager2.getInstance().fetchEvents() } }
            Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this@MainActivity, 0), 1000L)
        }
        val notificationManager =
            CuApplication.get().getSystemService("notification") as NotificationManager?
        if (notificationManager != null) {
            // Clears the app's notifications with ids 1 to 4 whenever the main screen is created.
            notificationManager.cancel(1)
            notificationManager.cancel(2)
            notificationManager.cancel(3)
            notificationManager.cancel(4)
        }
        // From Android 13 notifications are off until POST_NOTIFICATIONS is granted.
        if (savedInstanceState == null) {
            // Asked only on a fresh start, not each time the activity is recreated.
            NotificationPermissionRepoImpl(app).requestNotificationPermissionIfNecessary(this, notificationPermissionLauncher)
        }
        val updateContext = updatePrefs.context
        val versionCode = try {
            // A failed lookup gives -1, which fails the versionCode > 0 test below, so no update
            // prompt is scheduled.
            updateContext.packageManager.getPackageInfo(updateContext.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            -1
        }
        if (versionCode > 0 && versionCode < RemoteSettings.actualVersionCode) {
            val updateUI = updatePrefs
            val durationSec = RemoteSettings.notDisturbUpdateDuration
            val currentCode = updateUI.context.pref.getLong("updateCancellingTime", -1L)
            val currentTime = System.currentTimeMillis()
            // With no stored cancel, the default -1 makes the difference the current time plus 1,
            // so the action is normally posted. After a cancel at time T, it is posted again only
            // once now − T exceeds notDisturbUpdateDuration.
            if ((currentTime - currentCode) > durationSec) {
                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this, 4), 1000L)
            }
        }
        // Stacking from the end fills the notification list from its bottom edge. The outside
        // touch view is the fragment container.
        rvNotifications.setOutsideTouchView(flFragmentContainer)
        val layoutManager = object : LinearLayoutManager(this) {}
        layoutManager.setStackFromEnd(true)
        rvNotifications.setLayoutManager(layoutManager)
        val adapter = NotificationsAdapter()
        adapter.items = ArrayList()
        // A Handler made without a Looper binds to the calling thread's looper, which is the main
        // thread here.
        adapter.handler = Handler()
        adapter.isPaused = false
        notificationsAdapter = adapter
        adapter.listener = this
        rvNotifications.setAdapter(adapter)

        resumeHandler = Handler(Looper.getMainLooper())
        resumeTask = DelayedAction(this, 2)
        delayHandler = Handler(Looper.getMainLooper())
        delayTask = DelayedAction(this, 1)

        // A holder exists only when the intent carries a publicId. It matters to the first
        // selection only when defaultSectionId is 6 or 10.
        val publicIdHolder = if (publicId != null) {
            val holder = PublicIdHolder()
            holder.publicId = publicId
            holder
        } else {
            null
        }
        // Only a fresh start selects the default section; a restored back stack keeps its top
        // entry. The chats and the section load with the session, which a stored login loads
        // after start (refreshSession).
        lifecycleScope.launch {
            UserAuth.get().observeUserProfile().first()
            withStarted {
                ChatManager.get().initialLoad()
                if (currentFragment == null) {
                    selectSection(defaultSectionId, publicIdHolder)
                }
            }
        }

        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        val screenWidth = size.x
        val maxReducedWidth = RemoteSettings.maxScreenWidthForImagesReducing
        // Images are reduced when the screen width is below the remote threshold. The result is
        // logged only when true and stored in prefs under "isReduceImages" either way.
        CuApplication.reduceImages = (screenWidth < maxReducedWidth).also { reduced ->
            if (reduced) {
                FbManager.logEvent("general_reduceImagesDetected")
            }
        }
        val prefs = app.getPrefs()
        val editor2 = prefs.edit()
        editor2.putBoolean("isReduceImages", CuApplication.reduceImages)
        editor2.apply()

        if (action == 1) {
            // The purchase screen checks the session (checkAuthOrDie), which refreshSession loads
            // after start, so it opens once the profile (loaded with the session's cookies) is there.
            lifecycleScope.launch {
                UserAuth.get().observeUserProfile().first()
                // Uses request code 1122, so a bonus returned by the purchase screen is handled by
                // the first branch of onActivityResult.
                startActivityForResultSafe(
                    this@MainActivity,
                    Intent(this@MainActivity, PurchaseActivity::class.java),
                    1122
                )
            }
        }
        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this, 5), 1000L)
        useCustomBanner = RemoteSettings.bannerDefaultAd.isEnabled()
        AdManager.navigationListener = NavigationListener(this)
        val contentView = findViewById<View>(android.R.id.content)
        val rootView = contentView!!.getRootView()
        val insetsListener =
            InsetsListener(
                29
            )
        // The listener is attached to the root view's tree observer, so it runs on every global
        // layout pass of the window's content.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(LayoutListener(rootView, insetsListener))

        val rateButton = findViewById<View>(R.id.btnRateOnMarket)
        ReviewHelper.bindRateButton(this, rateButton)
        app.setForegroundAct(this)
        consentManager.update(true)
        lifecycleScope.launch(block = CountersObserver(this))
        lifecycleScope.launch(block = RewardObserver(this))
        // Tied to this activity's lifecycle: the dispatcher removes the callback when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackListener(this, 0))
        val events = mainViewModel.events
        val observer = BackListener(this, 1)
        observeEvents(events, this, observer)
        val mainViewModel = mainViewModel
        val stateMapper = StateMapper()
        val flowBuilder = FlowFilter(mainViewModel.state, stateMapper)
        // Collects the view model state through StateMapper and FlowFilter inside lifecycleScope,
        // so the collection stops when the activity is destroyed.
        lifecycleScope.launch(block = SectionLoader(this, flowBuilder))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            R.id.menu_help -> {
                // Any failure while showing the help popup is swallowed, and the item still counts
                // as handled.
                try {
                    val actionView = item.getActionView()
                    actionView?.let {
                        ReviewHelper.showHelpPopup(this, actionView)
                    }
                } catch (ignored: Throwable) {
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        toast?.cancel()
        toast = null

        resumeHandler?.removeCallbacks(resumeTask!!)
        delayHandler?.removeCallbacks(delayTask!!)
        // isInitialized is needed because onCreate can return before flBanner is assigned. The
        // banner is deactivated only if it was visible.
        if (::flBanner.isInitialized && flBanner.visibility == 0) AdManager.setBannerActive(false)
    }

    override fun onResume() {
        super.onResume()
        // The session is refreshed before the validity check, so the check below sees the
        // refreshed state.
        refreshSession()
        if (!isSessionValid()) return
        // Pairs with onPause, which removes both tasks. This keeps at most one pending run of each
        // per resume.
        resumeHandler!!.post(resumeTask!!)
        delayHandler!!.postDelayed(delayTask!!, 10000L)
        updateBanner()
        val _bannerContainer = flBanner
        // updateBanner has just set the visibility. The banner is activated only if it is visible,
        // which excludes the liked, placeholder and public profile fragments.
        if (_bannerContainer.visibility == 0) {
            AdManager.setBannerActive(true)
        }
        // The mediator skips the call while its previous check is still running.
        checkerEmailConfirmedRewardMediator.startCheckReward()
    }

    override fun onStart() {
        super.onStart()

        // Registrations for codes 2 and 64 are mirrored in onStop, so the listener is active only
        // between start and stop.
        ChatManager.get()
            .addListener(eventListener, 2)
        ChatManager.get()
            .addListener(eventListener, 64)
    }

    override fun onStop() {
        super.onStop()

        ChatManager.get()
            .removeListener(eventListener, 2)
        ChatManager.get()
            .removeListener(eventListener, 64)
        // The events poll stops with the screen (onPause); in the background CheckEventsWorker
        // takes over, and it skips its runs while the app is in the foreground.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "checkEvents", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<CheckEventsWorker>(15, TimeUnit.MINUTES).build()
        )
    }

    /**
     * Either clears the banner, hides it for some fragments, or shows and activates it. Must run
     * after onCreate has assigned flBanner.
     */
    fun updateBanner() {
        if (!AdManager.isBannerEnabled()) {
            // When banners are disabled, the minimum height drops to 0 and any current ad view is
            // destroyed and detached, so the container takes no space.
            flBanner.minimumHeight = 0
            val container: ViewGroup = flBanner
            val banner = AdManager.currentBanner
            if (banner != null) {
                val adView = banner.adView
                if (adView != null) {
                    adView.destroy()
                    banner.adView = null
                }
                container.removeAllViews()
            }
            return
        }
        val shownFragment = currentFragment
        // Invisible rather than gone keeps the container's space, so the fragment layout does not
        // shift when switching to or from these sections.
        if (shownFragment is LikedFragment ||
            shownFragment is PlaceholderFragment ||
            shownFragment is PublicProfileFragment
        ) {
            flBanner.visibility = View.INVISIBLE
            AdManager.setBannerActive(false)
            return
        }
        flBanner.visibility = View.VISIBLE
        AdManager.setBannerActive(true)
        if (useCustomBanner) {
            AdManager.showBanner(
                this,
                flBanner,
                RemoteSettings.bannerDefaultAd.alias
            )
        } else {
            // Without the default banner alias, any ad view left in the container is destroyed and
            // removed, the same as in the disabled branch.
            val container: ViewGroup = flBanner
            val banner = AdManager.currentBanner
            if (banner != null) {
                val adView = banner.adView
                if (adView != null) {
                    adView.destroy()
                    banner.adView = null
                }
                container.removeAllViews()
            }
        }
    }

    /**
     * Rebinds currentFragment and currentTag from the top back stack entry, notifies that fragment
     * and checks the matching navigation item. With an empty stack nothing changes.
     */
    fun syncNavigationWithBackStack() {
        if (fragmentManager.backStackEntryCount == 0) return
        val topIndex = fragmentManager.backStackEntryCount - 1
        val topEntry = fragmentManager.getBackStackEntryAt(topIndex)
        currentTag = topEntry.getName()
        currentFragment = fragmentManager.findFragmentByTag(currentTag) as BaseFragment?
        var targetMenuId = -1
        if (currentFragment != null) {
            // The cast assumes every fragment reached through a back stack tag implements
            // NavigationHost; any other fragment makes it throw.
            currentFragment!!.onShown()
            (currentFragment as NavigationHost).onNavigate(
                FragmentListenerAdapter(
                    this
                )
            )
            val shown = currentFragment
            // Profile fragments for ids 6 and 10 map to -1, which makes every menu item
            // non-checkable so that no tab appears selected.
            targetMenuId = when {
                shown === homeFragment -> R.id.navigation_gallery
                shown === likedFragment -> R.id.navigation_liked
                shown === visitorsFragment -> R.id.navigation_visitors
                shown === matchedFragment -> R.id.navigation_me_section
                shown === placeholderFragment -> R.id.navigation_messages
                else -> -1
            }
        }
        if (targetMenuId != -1) {
            setNavigationCheckable(true)
            var matchIndex = -1
            val menuSize = bnvNavigation.getMenu().size()
            for (i in 0 until menuSize) {
                if (bnvNavigation.getMenu().getItem(i).getItemId() == targetMenuId) {
                    matchIndex = i
                    break
                }
            }
            if (matchIndex != -1) {
                bnvNavigation.getMenu().getItem(matchIndex).setChecked(true)
                // Only the first successful sync records the selected item id. Later syncs leave
                // it unchanged.
                if (selectedNavItem == -1) {
                    selectedNavItem = bnvNavigation.getSelectedItemId()
                }
            }
        } else {
            setNavigationCheckable(false)
        }
    }

    fun setNavigationCheckable(checkable: Boolean) {
        // Returns at once when the menu is already in the requested state, so the loop runs only
        // on a real change.
        if (bottomNavCheckable && checkable || !bottomNavCheckable && !checkable) return
        val s = bnvNavigation.getMenu().size()
        for (position in 0 until s) {
            bnvNavigation.getMenu().getItem(position).setCheckable(checkable)
        }
        bottomNavCheckable = checkable
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /** Opens the main screen after a login, with the interstitial placement picked for it. */
        @JvmStatic
        fun getStartIntent(context: Context, luckyPlacementName: String? = null): Intent {
            // The extra is put even when it is null. getStringExtra then returns null, and
            // onCreate skips the placement call.
            return Intent(context, MainActivity::class.java).putExtra("luckyPlacementName", luckyPlacementName)
        }

        @JvmStatic
        fun startActivityForResultSafe(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
            // Logs the call through the SafeDK logger. A null intent returns without starting
            // anything.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startActivitySafe(context: Context, intent: Intent?) {
            // The same log-then-check pattern as startActivityForResultSafe, using a plain
            // startActivity on any Context.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
