/*
 * Hosts the welcome, login and register screens in one container and sends the user on to the main
 * screen after a successful login or registration. Every screen switch goes through openFragment,
 * which hides or replaces fragments and updates currFragmentId and steppedBack. onBackPressed
 * reads those two fields to decide between stepping back and finishing. Before leaving, the
 * success path rolls an interstitial placement and passes its name on only when it wins and an ad
 * is ready.
 */
package com.dalralin.android.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.fenlavik.android.common.AdAdapterInterface
import com.fenlavik.android.manager.AdManager
import com.dalralin.android.ConfigManager
import com.dalralin.android.CuApplication
import com.dalralin.android.MyActivity
import com.dalralin.android.R
import com.dalralin.android.main.MainActivity
import com.dalralin.android.ad.Placement
import com.dalralin.android.analytic.AnalyticManager
import com.dalralin.android.analytic.EVENT_AUTHORIZATION_SUCCESS_FINISHED
import com.dalralin.android.analytic.EVENT_REGISTRATION_SUCCESS_FINISHED
import com.dalralin.android.databinding.ActivityRegisterCupichatBinding
import com.dalralin.android.debug.DebugManager
import com.dalralin.android.lib.MyLib

class RegisterOrLoginActivity : MyActivity(), BaseAuthFragment.AuthFragmentCallBack {

    /**
     * The tags let existing fragment instances be found and shown again. The ids are what
     * currFragmentId records.
     */
    companion object {
        const val FRAGMENT_TAG_REGISTER = "register"
        const val FRAGMENT_TAG_LOGIN = "login"
        const val FRAGMENT_TAG_WELCOME = "welcome"

        const val FRAGMENT_ID_REGISTER = 111
        const val FRAGMENT_ID_LOGIN = 112
        const val FRAGMENT_ID_WELCOME = 113

        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            return Intent(context, RegisterOrLoginActivity::class.java)
        }
    }

    private lateinit var binding: ActivityRegisterCupichatBinding

    /**
     * A value of -1 means no screen has been opened yet. openFragment uses this to keep the very
     * first screen off the back stack.
     */
    private var currFragmentId = -1
    private var fragmentManager: FragmentManager = this.supportFragmentManager

    /**
     * Kept so that a back press can first ask the register flow to step back internally. It is
     * reassigned each time the register screen is opened.
     */
    private var regFragment: RegisterMasterFragment? = null

    /* true when there is nothing to step back to, so back press finishes the activity */
    private var steppedBack = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //binding
        binding = ActivityRegisterCupichatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the activity is recreated from saved state, restartAll runs and onCreate returns
        // early. The welcome screen, the back stack listener and the debug view are not set up on
        // that path.
        if (savedInstanceState != null) {
            restartAll()
            return
        }

        openWelcomeScreen()

        //fragment manager navigation change listener
        fragmentManager.addOnBackStackChangedListener {
            // After a back stack change, the fragment now in the container refreshes the status
            // bar and navigation bar colours.
            val f = fragmentManager.findFragmentById(R.id.ll_mainContainer)
            if (f is BaseAuthFragment) {
                f.updateStatusBarAndNaviColor()
            }
        }

        DebugManager.initDebugView(this, binding.tvDebug)
    }

    override fun onResume() {
        super.onResume()
        checkNetworkAvailability()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onGoToWelcome() {
        openWelcomeScreen()
    }

    override fun onGoToLogin() {
        // The guard keeps a second transaction and back stack entry from being made for the screen
        // already showing.
        if (currFragmentId != FRAGMENT_ID_LOGIN) {
            openLogin()
        }
    }

    override fun onGoToRegister() {
        if (currFragmentId != FRAGMENT_ID_REGISTER) {
            openRegister(false)
        }
    }

    override fun onLoginSuccess() {
        AnalyticManager.logEvent(EVENT_AUTHORIZATION_SUCCESS_FINISHED)

        gotoMainActivity(findLuckyPlacementName(ConfigManager.get().PLACEMENT_INTER_9))
    }

    /**
     * Returns the placement name only when the chance roll succeeds and an interstitial is loaded.
     * Otherwise it logs why and returns null. A prob of 0.0 is reported as PLACEMENT_OFF, and a
     * failed roll on a nonzero prob, such as 0.3, is reported as CHANCE.
     */
    private fun findLuckyPlacementName(placement: Placement): String? {
        if (!placement.isLucky()) {
            AnalyticManager.registerInterMissed(if (placement.prob == 0.0) AnalyticManager.MissedInterReason.PLACEMENT_OFF else AnalyticManager.MissedInterReason.CHANCE, placement.name)
            return null
        }

        if (!AdManager.isAdReady(AdAdapterInterface.AdType.INTERSTITIAL)) {
            AnalyticManager.registerInterMissed(AnalyticManager.MissedInterReason.NOT_READY, placement.name)
            return null
        }

        return placement.name
    }

    override fun onLoginAfterRegisterSuccess() {
        AnalyticManager.logEvent(EVENT_REGISTRATION_SUCCESS_FINISHED)

        this.gotoMainActivity(findLuckyPlacementName(ConfigManager.get().PLACEMENT_INTER_8))
    }

    private fun gotoMainActivity(luckyPlacementName: String?) {
        MyLib.hideKeyboard(this)

        startActivity(
            MainActivity.getStartIntent(this, luckyPlacementName = luckyPlacementName)
        )
        // Finishing removes this screen, so back from the main screen does not return to it.
        finish()
    }

    override fun onBackPressed() {
        // a back press counts as user activity
        CuApplication.get().registerUserAction()

        if (currFragmentId == FRAGMENT_ID_REGISTER) {
            //check for internal back navigation
            regFragment?.let {
                // A true result means the register flow handled the press itself, so nothing else
                // happens.
                if (it.goBack())
                    return
            }
        }

        // With nothing stacked, back closes the activity. Otherwise one entry is popped and the
        // state is reset to welcome. For example, welcome then login gives one stacked entry: the
        // first back returns to welcome, and the second finishes.
        if (steppedBack) {
            finish()
        } else {
            steppedBack = true
            currFragmentId = FRAGMENT_ID_WELCOME
            super.onBackPressed()
        }
    }

    fun openRegister(useFirebase: Boolean) {
        this.openFragment(FRAGMENT_ID_REGISTER, useFirebase)
    }

    fun openLogin() {
        this.openFragment(FRAGMENT_ID_LOGIN, false)
    }

    private fun openWelcomeScreen() {
        this.openFragment(FRAGMENT_ID_WELCOME, false)
    }

    private fun openFragment(destFragmentId: Int, useFirebaseForRegister: Boolean) {
        MyLib.hideKeyboard(this)

        val transaction = fragmentManager.beginTransaction()

        when (destFragmentId) {
            FRAGMENT_ID_REGISTER -> {
                fragmentManager.findFragmentByTag(FRAGMENT_TAG_LOGIN)?.let {
                    transaction.hide(it)
                }

                fragmentManager.findFragmentByTag(FRAGMENT_TAG_WELCOME)?.let {
                    transaction.hide(it)
                }

                // An existing instance is shown again, and useFirebaseForRegister only matters
                // when a new instance is created.
                regFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_REGISTER) as RegisterMasterFragment?
                if (regFragment == null) {
                    regFragment = RegisterMasterFragment.newInstance(useFirebaseForRegister)
                    transaction.add(R.id.ll_mainContainer, regFragment!!, FRAGMENT_TAG_REGISTER)
                } else {
                    transaction.show(regFragment!!)
                }
            }
            FRAGMENT_ID_LOGIN -> {
                fragmentManager.findFragmentByTag(FRAGMENT_TAG_REGISTER)?.let {
                    transaction.hide(it)
                }

                fragmentManager.findFragmentByTag(FRAGMENT_TAG_WELCOME)?.let {
                    transaction.hide(it)
                }

                val f = fragmentManager.findFragmentByTag(FRAGMENT_TAG_LOGIN)
                if (f == null) {
                    // The login page reports success on its worker thread; the host goes on on the UI thread.
                    val login = LoginFragment.newInstance()
                    login.setLoginListener(object : LoginFragment.LoginListener {
                        override fun onSuccess() = runOnUiThread { onLoginSuccess() }
                    })
                    transaction.add(R.id.ll_mainContainer, login, FRAGMENT_TAG_LOGIN)
                } else {
                    transaction.show(f)
                }
            }
            FRAGMENT_ID_WELCOME -> {
                // Popping after state has been saved would throw, so in that case the pop is
                // skipped and only the replace runs.
                if (!fragmentManager.isStateSaved) {
                    // pop all fragments from back stack if such exist
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }

                // replace removes every fragment in the container, including hidden login and
                // register fragments, so those are rebuilt the next time they are opened.
                transaction.replace(R.id.ll_mainContainer, WelcomeFragment.newInstance(), FRAGMENT_TAG_WELCOME)

                steppedBack = true
            }
        }

        //add it to backstack
        if (currFragmentId != -1 && destFragmentId != FRAGMENT_ID_WELCOME) {
            transaction.addToBackStack(null)
            steppedBack = false
        }

        currFragmentId = destFragmentId

        // This allows the switch even after state has been saved, for example from a callback. The
        // commit may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The empty override leaves the default theme unchanged.
     */
    override fun updateTheme() {
        //we stay with default theme here
    }
}
