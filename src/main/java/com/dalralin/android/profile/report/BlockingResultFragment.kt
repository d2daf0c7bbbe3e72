/*
 * Shows a bottom sheet that confirms a finished block, or block and report, and ends that step
 * with an OK button. The block type is stored in the arguments Bundle and read back each time the
 * view is built, where it picks the title and message strings. Pressing OK records a user action
 * through the application and then calls the listener given to setActionListener, if one has been
 * set by then.
 */
package com.dalralin.android.profile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.databinding.FragmentReportBlockingResultBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("MemberVisibilityCanPrivate")
class BlockingResultFragment() : BottomSheetDialogFragment() {

    // Kept in the arguments, so a fragment restored after a configuration change has it too.
    constructor(blockType: Int) : this() {
        arguments = Bundle().apply { putInt("blockType", blockType) }
    }

    /**
     * Read fresh on each access. requireArguments throws if no arguments were ever set, and a
     * missing key reads as 0, which matches neither type constant.
     */
    private val mBlockType: Int get() = requireArguments().getInt("blockType")

    companion object {
        const val TYPE_BLOCK_ONLY = 1
        const val TYPE_BLOCK_AND_REPORT = 2

        @JvmStatic
        fun newInstance(blockType: Int)= BlockingResultFragment(blockType)
    }

    interface ActionListener {
        fun onOkClicked()
    }

    private lateinit var mBinding: FragmentReportBlockingResultBinding

    private var mActionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener?) {
        mActionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own inflater and no parent; the binding is kept so the
        // click listener and the text setup below work on the same views.
        mBinding = FragmentReportBlockingResultBinding.inflate(layoutInflater)
        mBinding.btnOk.setOnClickListener {
            CuApplication.get().registerUserAction()
            mActionListener?.onOkClicked()
        }
        // Any value other than the two constants leaves the title and message as the layout
        // defines them.
        if (mBlockType == TYPE_BLOCK_ONLY) {
            mBinding.tvTitle.setText(R.string.reportResult_block_title)
            mBinding.tvText.setText(R.string.reportResult_block_msg)
        } else if (mBlockType == TYPE_BLOCK_AND_REPORT) {
            mBinding.tvTitle.setText(R.string.reportResult_blockAndReport_title)
            mBinding.tvText.setText(R.string.reportResult_blockAndReport_msg)
        }
        return mBinding.root
    }
}
