/*
 * Shows a bottom sheet with two choices, block only or block and report, and passes the tapped
 * choice to the listener given through setActionListener. It keeps no choice of its own. Each tap
 * records a user action through the application and then calls the matching listener method, or
 * does nothing further if no listener is set.
 */
package com.dalralin.android.profile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalralin.android.CuApplication
import com.dalralin.android.databinding.FragmentReportChooseBlockTypeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("MemberVisibilityCanPrivate")
class ChooseBlockTypeFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ChooseBlockTypeFragment()
    }

    interface ActionListener {
        fun onBlockSelected()
        fun onBlockAndReportSelected()
    }

    private lateinit var mBinding: FragmentReportChooseBlockTypeBinding

    private var mActionListener: ActionListener? = null

    /**
     * The listener lives only in this field, not in the arguments, so a fragment recreated by the
     * system has none until it is set again.
     */
    fun setActionListener(actionListener: ActionListener?) {
        mActionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentReportChooseBlockTypeBinding.inflate(layoutInflater)
        mBinding.tvLock.setOnClickListener {
            CuApplication.get().registerUserAction()
            mActionListener?.onBlockSelected()
        }
        mBinding.tvLockAndReport.setOnClickListener {
            CuApplication.get().registerUserAction()
            mActionListener?.onBlockAndReportSelected()
        }
        return mBinding.root
    }
}
