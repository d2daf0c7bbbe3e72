/*
 * Collects an email and password, validates them, and signs the user in through the shared
 * UserAuth instance, showing the form either as an AlertDialog or as the fragment's own view.
 * createContentView inflates the binding and wires the listeners. The login click trims and checks
 * the input, locks the button, stores the credentials in UserAuth and calls authAsync. Success
 * applies the profile language, saves the login data, checks search params and then notifies the
 * LoginListener; errors map the code to a message shown in a centred long toast and unlock the
 * button. The reset-password dialog is created once and reused.
 */
package com.dalralin.android.login

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.analytic.FbManager
import com.dalralin.android.databinding.FragmentLoginOldBinding
import com.dalralin.android.lib.MyLib
import timber.log.Timber

class LoginFragment : DialogFragment() {
    interface LoginListener {
        fun onSuccess()
    }

    /**
     * Assigned in createContentView; updateLoginBtn and the listeners read it, so they can only
     * run after that.
     */
    private lateinit var binding: FragmentLoginOldBinding

    private val mUserAuth = UserAuth.get()
    private var mLoginListener: LoginListener? = null
    /**
     * Created on the first forgot-password click with the email typed at that moment, then reused,
     * so later edits to the email do not reach it.
     */
    private var mResetPassFragment: ResetPassFragment? = null

    fun setLoginListener(loginListener: LoginListener?) {
        mLoginListener = loginListener
    }

    // Added to a container (RegisterOrLoginActivity does so) it shows no dialog: the same view is
    // then the fragment's own view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (showsDialog) super.onCreateView(inflater, container, savedInstanceState) else createContentView()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Closing the dialog in any way counts as a user action.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.login_login_title)
            .setView(createContentView())
            .setOnDismissListener { CuApplication.get().registerUserAction() }
            .create()

    }

    private fun createContentView(): View {
        binding = FragmentLoginOldBinding.inflate(layoutInflater)

        updateLoginBtn(false)

        // The fields are prefilled from stored credentials before setListeners runs, so the
        // password watcher does not fire for this prefill.
        binding.etEmail.setText(mUserAuth.email)
        binding.etPassword.setText(mUserAuth.password)
        setListeners()
        return binding.root
    }

    private fun setListeners() {
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            // Typing clears the password error and brings back the end icon that the
            // empty-password check hides.
            override fun afterTextChanged(s: Editable) {
                binding.etPassword.error = null
                binding.tilPassword.isEndIconVisible = true
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int,
                before: Int, count: Int
            ) {
            }
        })

        binding.btnLogin.setOnClickListener {
            FbManager.logEvent("login_login_clicked")
            CuApplication.get().registerUserAction()
            if (CuApplication.sIsDebugMode) {
                if (binding.etEmail.text.toString() == "") {
                    binding.etEmail.setText("tester@mail.example")
                    binding.etPassword.setText("DEBUG_PASSWORD_PLACEHOLDER")
                } else if (binding.etPassword.text.toString() == "") {
                    binding.etPassword.setText("DEBUG_PASSWORD_PLACEHOLDER")
                }
            }
            // This drops leading and trailing characters up to and including a space, control
            // characters among them, and writes the result back, so setEmail stores the trimmed
            // email.
            binding.etEmail.setText(binding.etEmail.text.toString().trim { it <= ' ' })
            binding.etEmail.error = null
            binding.etPassword.error = null
            if (!MyLib.isEmailValid(binding.etEmail.text.toString())) {
                binding.etEmail.error = getString(R.string.login_invalidEmail_error)
                binding.etEmail.requestFocus()
                return@setOnClickListener
            }

            // The password is trimmed only to test for emptiness: a password of blanks fails here,
            // while a non-blank one is stored untrimmed below.
            val pass = binding.etPassword.text.toString().trim { it <= ' ' }
            if (pass == "") {
                binding.tilPassword.isEndIconVisible = false
                binding.etPassword.error = getString(R.string.error_fillField)
                binding.etPassword.requestFocus()
                return@setOnClickListener
            }

            // The button stays disabled until onError re-enables it, so repeated clicks cannot
            // start a second authAsync; the success path leaves it locked.
            updateLoginBtn(true)

            with(mUserAuth) {
                setEmail(binding.etEmail.text.toString())
                setPassword(binding.etPassword.text.toString())
            }

            mUserAuth.authAsync(false, object : UserAuth.LoginListener {
                override fun onSuccess() {

                    // The event is logged before the isAdded check, so it counts even if the
                    // fragment has gone.
                    FbManager.logEvent("login_loginSuccess")
                    if (!isAdded) return

                    // The language, saved login data and search params are handled before the
                    // listener is told of success.
                    CuApplication.get().applyLangIfNecessary(mUserAuth.userProfile.language)
                    mUserAuth.saveLoginData()
                    mUserAuth.checkSearchParamsSync()
                    mLoginListener?.onSuccess()
                }

                override fun onError(errCode: Int) {
                    FbManager.logEvent("login_loginError")
                    Timber.e("errCode=$errCode")
                    if (!isAdded || activity == null) return

                    // The generic message is kept unless errCode is 1, 2 or 3; code 4 and any
                    // other code log the same other-error event.
                    var msg = getString(R.string.login_otherProblem_error)
                    when (errCode) {
                        1 -> {
                            msg = getString(R.string.login_deleted_error)
                            FbManager.logEvent("login_deletedAccError")
                        }
                        2 -> {
                            msg = getString(R.string.login_incorrectCredentials_error)
                            FbManager.logEvent("login_credentialsError")
                        }
                        3 -> {
                            msg = getString(R.string.login_noNetwork_error)
                            FbManager.logEvent("login_noNetworkError")
                        }
                        4 -> {
                            FbManager.logEvent("login_otherError")
                        }
                        else -> FbManager.logEvent("login_otherError")
                    }

                    val finalMsg = msg
                    // UI work is posted to the main thread, whatever thread delivers onError; if
                    // the activity is gone, nothing is shown.
                    this@LoginFragment.activity?.runOnUiThread {
                        updateLoginBtn(false)
                        Toast.makeText(activity, finalMsg, Toast.LENGTH_LONG)
                            .apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()

                            }
                    }

                }
            })
        }
        binding.tvForgotPass.setOnClickListener {
            FbManager.logEvent("login_forgotPassword_clicked")

            CuApplication.get().registerUserAction()
            if (mResetPassFragment == null) {
                mResetPassFragment =
                    ResetPassFragment.newInstance(binding.etEmail.text.toString())
            }
            // A dialog that is already added or visible is not shown again.
            if (mResetPassFragment!!.isVisible || mResetPassFragment!!.isAdded) return@setOnClickListener
            // It is shown through the child manager, so it belongs to this fragment.
            mResetPassFragment!!.show(childFragmentManager, "dlg1")
        }
    }

    /**
     * Switches the button between a disabled waiting label and the enabled login label; the
     * binding must already exist.
     */
    fun updateLoginBtn(waitNow: Boolean) {
        if (waitNow) {
            binding.btnLogin.setText(R.string.msg_pleaseWait)
            binding.btnLogin.isEnabled = false
        } else {
            binding.btnLogin.setText(R.string.login_login_action)
            binding.btnLogin.isEnabled = true
        }
    }

    companion object {
        fun newInstance() = LoginFragment()
    }
}
