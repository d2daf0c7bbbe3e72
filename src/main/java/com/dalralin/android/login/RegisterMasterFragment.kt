/*
 * Registration wizard of RegisterOrLoginActivity. Step one is the age page (RegisterAgeFragment),
 * step two asks for gender, email and password. The data goes to UserAuth.registerAsync; the
 * backend answers with an auto-login URL, and logging in by it (authByUrlAsync) gets the cookies
 * and the new user's profile before the host is told of the success.
 */
package com.dalralin.android.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.dalralin.android.ActionListener
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.analytic.FbManager
import com.dalralin.android.lib.MyLib
import com.dalralin.android.model.UserProfile
import timber.log.Timber
import java.util.Locale

/**
 * Swaps between the age page, hosted as a child fragment in fl_registerPage, and the account form
 * in ll_registerAccount; step and waiting decide what Next and goBack do.
 */
class RegisterMasterFragment : BaseAuthFragment(), MasterBaseFragment.MasterDialogInterface {

    /**
     * UserAuth holds the email and password set in register, and supplies loginUrl and userProfile
     * to the calls that follow registerAsync.
     */
    private val mUserAuth = UserAuth.get()

    private lateinit var flPage: View
    private lateinit var llAccount: View
    private lateinit var rgGender: RadioGroup
    private lateinit var etEmail: EditText
    private lateinit var etPassword: EditText
    private lateinit var btnNext: Button

    /**
     * Either STEP_AGE or STEP_ACCOUNT; it starts at the age step, and showStep turns it into view
     * visibility and the button label.
     */
    private var step = STEP_AGE
    /**
     * True while a registration or the login after it runs; goBack does not leave the account step
     * then.
     */
    private var waiting = false

    /**
     * Looked up by tag on each use, so it also finds a page the fragment manager restored; it is
     * null until the add transaction has run.
     */
    private val agePage: MasterBaseFragment?
        get() = childFragmentManager.findFragmentByTag(TAG_AGE) as MasterBaseFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the child fragment manager restores the age
        // page itself, and adding it again would stack a second page under the same tag.
        if (savedInstanceState == null) {
            val page = RegisterAgeFragment.newInstance(UserProfile())
            page.setMasterDialogListener(this)
            childFragmentManager.beginTransaction().add(R.id.fl_registerPage, page, TAG_AGE).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_register_master, container, false)
        flPage = ViewCompat.requireViewById(root, R.id.fl_registerPage)
        llAccount = ViewCompat.requireViewById(root, R.id.ll_registerAccount)
        rgGender = ViewCompat.requireViewById(root, R.id.rg_gender)
        etEmail = ViewCompat.requireViewById(root, R.id.et_registerEmail)
        etPassword = ViewCompat.requireViewById(root, R.id.et_registerPassword)
        btnNext = ViewCompat.requireViewById(root, R.id.btn_registerNext)
        btnNext.setOnClickListener { onNextClicked() }
        // Applied to every new view so the visible part matches step, e.g. when the view is
        // rebuilt while on the account step.
        showStep()
        return root
    }

    override fun onResume() {
        super.onResume()
        // On the age step the child page is told it is selected, but only once its view exists.
        if (step == STEP_AGE) agePage?.takeIf { it.view != null }?.onFragmentSelected()
    }

    override fun onReadyToCheck() {
        // Next is enabled only while the age page reports data entered; the full check with error
        // display waits for the tap.
        agePage?.let { btnNext.isEnabled = it.isDataEntered() }
    }

    override fun onAgeSelected() {
        // the age is read from the page's profile when Next is pressed
    }

    /** Returns true when the wizard stepped back by itself. */
    fun goBack(): Boolean {
        // Only the account step steps back, and not while a request runs; false leaves the back
        // press to the caller.
        if (step == STEP_ACCOUNT && !waiting) {
            step = STEP_AGE
            showStep()
            return true
        }
        return false
    }

    private fun showStep() {
        val onAge = step == STEP_AGE
        flPage.visibility = if (onAge) View.VISIBLE else View.GONE
        llAccount.visibility = if (onAge) View.GONE else View.VISIBLE
        btnNext.setText(if (onAge) R.string.login_next_action else R.string.login_signUp_action)
    }

    private fun onNextClicked() {
        CuApplication.get().registerUserAction()
        MyLib.hideKeyboard(activity)
        // Without an age page, for example before the add transaction has run, the tap does
        // nothing.
        val page = agePage ?: return

        if (step == STEP_AGE) {
            // isDataCorrect(true) lets the page show its own error; the step changes only when the
            // data is valid.
            if (page.isDataCorrect(true)) {
                FbManager.logEvent("register_age_selected")
                step = STEP_ACCOUNT
                showStep()
            }
            return
        }

        etEmail.setText(etEmail.text.toString().trim { it <= ' ' })
        etEmail.error = null
        etPassword.error = null
        if (!MyLib.isEmailValid(etEmail.text.toString())) {
            etEmail.error = getString(R.string.login_invalidEmail_error)
            etEmail.requestFocus()
            return
        }
        // A password of only spaces counts as empty, but a non-empty password is sent untrimmed.
        if (etPassword.text.toString().trim { it <= ' ' } == "") {
            etPassword.error = getString(R.string.error_fillField)
            etPassword.requestFocus()
            return
        }
        // -1 is RadioGroup's value for no checked button.
        if (rgGender.checkedRadioButtonId == -1) {
            showToast(getString(R.string.login_gender_error))
            return
        }

        // Any checked button other than rb_registerMale counts as not male; the age is read from
        // the profile the age page holds.
        register(rgGender.checkedRadioButtonId == R.id.rb_registerMale, page.mUserProfile.age)
    }

    private fun register(isMale: Boolean, age: Int) {
        FbManager.logEvent("register_register_clicked")
        // Next is disabled and shows the wait text before the request starts, so a second tap
        // cannot start another registration.
        setWaiting(true)
        mUserAuth.setEmail(etEmail.text.toString())
        mUserAuth.setPassword(etPassword.text.toString())

        // The country is the device locale's country code.
        mUserAuth.registerAsync(isMale, age, Locale.getDefault().country, "", object : UserAuth.RegisterListener {
            override fun onSuccess() {
                // The login URL given back by the registration is used at once; waiting stays true
                // until this login ends.
                mUserAuth.authByUrlAsync(mUserAuth.loginUrl, object : ActionListener {
                    override fun onSuccess() {
                        FbManager.logEvent("register_loginSuccess")
                        // These steps run on the listener's thread before the host is told: the
                        // app language follows the new profile, the login data is saved and the
                        // search params are checked synchronously.
                        CuApplication.get().applyLangIfNecessary(mUserAuth.userProfile.language)
                        mUserAuth.saveLoginData()
                        mUserAuth.checkSearchParamsSync()
                        // waiting is not reset on success, so Next stays disabled while the host
                        // handles onLoginAfterRegisterSuccess.
                        onUiThread { callback?.onLoginAfterRegisterSuccess() }
                    }

                    override fun onError(msg: String?) {
                        Timber.e("login after register: $msg")
                        onUiThread {
                            setWaiting(false)
                            showToast(getString(R.string.login_otherProblem_error))
                        }
                    }
                })
            }

            override fun onExist() {
                FbManager.logEvent("register_emailExists")
                onUiThread {
                    setWaiting(false)
                    // The email field gets the error and focus so the user can change the address.
                    etEmail.error = getString(R.string.login_invalidEmail_error)
                    etEmail.requestFocus()
                }
            }

            override fun onError(msg: String?) {
                FbManager.logEvent("register_registerError")
                Timber.e("register: $msg")
                onUiThread {
                    setWaiting(false)
                    showToast(getString(R.string.login_otherProblem_error))
                }
            }
        })
    }

    /** The UserAuth listeners run on worker threads; views are touched on the UI thread only. */
    private fun onUiThread(block: () -> Unit) {
        // isAdded is checked when the block runs on the UI thread, so a page removed in the
        // meantime drops the update; with no activity nothing runs.
        activity?.runOnUiThread { if (isAdded) block() }
    }

    private fun setWaiting(waitNow: Boolean) {
        waiting = waitNow
        btnNext.isEnabled = !waitNow
        // Leaving waiting goes through showStep, which replaces the wait text with the label of
        // the current step.
        if (waitNow) btnNext.setText(R.string.msg_pleaseWait) else showStep()
    }

    private fun showToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    companion object {
        private const val ARG_USE_FIREBASE = "useFirebase"
        private const val TAG_AGE = "age"
        /**
         * The two values of step.
         */
        private const val STEP_AGE = 0
        private const val STEP_ACCOUNT = 1

        // Only the email registration is offered here (the host always asks for it); the flag is
        // kept in the arguments.
        fun newInstance(useFirebase: Boolean) = RegisterMasterFragment().apply {
            arguments = bundleOf(ARG_USE_FIREBASE to useFirebase)
        }
    }
}
