/*
 * Shows the terms and policy agreements as two checkboxes with linked text and enables Continue
 * only while both are checked. Continue records agreement through UserAuth and then calls finish
 * on mAct.
 */
package com.dalralin.android.profile.terms

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalralin.android.CuApplication
import com.dalralin.android.MyFragment
import com.dalralin.android.R
import com.dalralin.android.UserAuth
import com.dalralin.android.databinding.FragmentTermsBinding

class TermsFragment : MyFragment() {

    private lateinit var mBinding: FragmentTermsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentTermsBinding.inflate(layoutInflater)

        // Both checkbox handlers rerun checkButtonState, so unchecking either one disables
        // Continue again.
        mBinding.cbAgreeWithTerms.setOnClickListener {
            CuApplication.get().registerUserAction()
            checkButtonState()
        }

        mBinding.cbAgreeWithPolicy.setOnClickListener {
            CuApplication.get().registerUserAction()
            checkButtonState()
        }

        mBinding.btnContinue.setOnClickListener {
            CuApplication.get().registerUserAction()

            UserAuth.get().setAgreeWithTerms()
            mAct.finish()
        }

        mBinding.tvAgreeWithTerms.setText(R.string.termsDalralin_agreeWithTerms_action);
        mBinding.tvAgreeWithPolicy.setText(R.string.termsDalralin_agreeWithPolicy_action);
        // LinkMovementMethod makes links inside these texts respond to taps instead of showing as
        // plain text.
        mBinding.tvAgreeWithTerms.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvAgreeWithPolicy.movementMethod = LinkMovementMethod.getInstance()

        // Sets the starting button state from the checkboxes as they are when the view is built.
        checkButtonState()

        return mBinding.root
    }

    private fun checkButtonState() {
        // Example: terms checked and policy unchecked gives false, so the button stays disabled.
        mBinding.btnContinue.isEnabled = mBinding.cbAgreeWithTerms.isChecked && mBinding.cbAgreeWithPolicy.isChecked;
    }

    companion object {

        fun newInstance(): TermsFragment {
            return TermsFragment()
        }
    }
}
