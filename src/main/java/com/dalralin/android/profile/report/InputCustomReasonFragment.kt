/*
 * Collects a free-text report reason in a bottom sheet and hands it to whoever registered an
 * ActionListener. The send button starts disabled, and a text watcher enables it only while the
 * field holds text. Both buttons record a user action first and then forward to the listener. The
 * sheet never dismisses itself, so the listener decides what happens next.
 */
package com.dalralin.android.profile.report

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalralin.android.CuApplication
import com.dalralin.android.databinding.FragmentReportInputCustomReasonBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InputCustomReasonFragment : BottomSheetDialogFragment() {

    private lateinit var mBinding: FragmentReportInputCustomReasonBinding
    private var mActionListener: ActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentReportInputCustomReasonBinding.inflate(layoutInflater)

        mBinding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Any character counts, so a message made only of spaces still enables sending.
                mBinding.btnSend.isEnabled = s.isNotEmpty()
            }
        })

        mBinding.btnSend.setOnClickListener {
            CuApplication.get().registerUserAction()
            // With no listener set, the click only records the user action and the typed text is
            // dropped.
            mActionListener?.onReasonInputted(mBinding.etMessage.text.toString())
        }

        mBinding.btnBack.setOnClickListener {
            CuApplication.get().registerUserAction()
            mActionListener?.onBackPressed()
        }

        // Set explicitly because the field starts empty and the watcher only fires when the text
        // changes.
        mBinding.btnSend.isEnabled = false

        return mBinding.root
    }

    fun setActionListener(actionListener: ActionListener?) {
        mActionListener = actionListener
    }

    companion object {

        @JvmStatic
        fun newInstance(): InputCustomReasonFragment {
            return InputCustomReasonFragment()
        }
    }

    interface ActionListener {

        fun onBackPressed()

        fun onReasonInputted(message: String)
    }
}
