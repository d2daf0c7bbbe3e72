/*
 * First page of RegisterOrLoginActivity: sign up with email or sign in. The Google and Facebook
 * buttons of the layout stay hidden: no such sign-in is offered here.
 */
package com.dalralin.android.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalralin.android.CuApplication
import com.dalralin.android.analytic.FbManager
import com.dalralin.android.databinding.FragmentWelcomeBinding
import com.dalralin.android.debug.DebugManager

class WelcomeFragment : BaseAuthFragment() {

    private lateinit var binding: FragmentWelcomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWelcomeBinding.inflate(inflater, container, false)

        binding.btnSignUpWithEmail.setOnClickListener {
            FbManager.logEvent("welcome_signUpWithEmail_clicked")
            CuApplication.get().registerUserAction()
            callback?.onGoToRegister()
        }
        // Ten quick taps on the logo ask for the debug code (DebugManager).
        binding.ivLogoIcon.setOnClickListener { DebugManager.registerSecretViewClick(requireActivity()) }
        binding.tvSignIn.setOnClickListener {
            FbManager.logEvent("welcome_signIn_clicked")
            CuApplication.get().registerUserAction()
            callback?.onGoToLogin()
        }

        return binding.root
    }

    companion object {
        fun newInstance() = WelcomeFragment()
    }
}
