/*
 * Forgot-password dialog of the login page: the email (taken from the login page, editable) goes
 * to the backend's password recovery and the dialog shows the answer. The dialog stays open until
 * the user closes it.
 */
package com.dalralin.android.login

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.dalralin.android.ActionListener
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.analytic.FbManager
import com.dalralin.android.api.AuthApi
import com.dalralin.android.lib.MyLib

class ResetPassFragment : DialogFragment() {

    private lateinit var etEmail: EditText
    private lateinit var tvResult: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_reset_pass, null)
        etEmail = ViewCompat.requireViewById(view, R.id.et_resetEmail)
        tvResult = ViewCompat.requireViewById(view, R.id.tv_resetResult)
        etEmail.setText(requireArguments().getString(ARG_EMAIL))

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.login_resetPass_title)
            .setView(view)
            .setPositiveButton(R.string.login_resetPass_action, null)
            .setNegativeButton(R.string.login_close_action, null)
            .create()
        // Set after show, so that a tap sends the request without closing the dialog.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { sendRequest(it) }
        }
        return dialog
    }

    private fun sendRequest(button: View) {
        CuApplication.get().registerUserAction()
        val email = etEmail.text.toString().trim { it <= ' ' }
        etEmail.error = null
        if (!MyLib.isEmailValid(email)) {
            etEmail.error = getString(R.string.login_invalidEmail_error)
            return
        }

        button.isEnabled = false
        tvResult.setText(R.string.msg_pleaseWait)
        AuthApi.resetPassAsync(email, object : ActionListener {
            override fun onSuccess() {
                FbManager.logEvent("resetPass_resetSuccess")
                showResult(button, null)
            }

            override fun onError(msg: String?) {
                FbManager.logEvent("resetPass_resetError")
                showResult(button, msg ?: "")
            }
        })
    }

    /** Runs on the request's thread; the answer is shown only while the dialog is attached. */
    private fun showResult(button: View, error: String?) {
        activity?.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            button.isEnabled = true
            tvResult.text = error?.let { getString(R.string.login_resetPassError_msg, it) }
                ?: getString(R.string.login_resetPassSuccess_msg)
        }
    }

    companion object {
        private const val ARG_EMAIL = "email"

        fun newInstance(email: String?) = ResetPassFragment().apply {
            arguments = bundleOf(ARG_EMAIL to email)
        }
    }
}
