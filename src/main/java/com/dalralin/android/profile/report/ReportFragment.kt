/*
 * Bottom sheet that walks the user through blocking or reporting another user: block type, then
 * (for a report) the general and detailed reason and, for an "other" reason, a text. The steps are
 * the sheets of this package, shown one after another inside this one; the choice goes to
 * ReportManager and the result sheet ends the flow.
 */
package com.dalralin.android.profile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalralin.android.R
import com.dalralin.android.databinding.FragmentReportBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ReportFragment : BottomSheetDialogFragment(), ChooseBlockTypeFragment.ActionListener,
    ChooseGeneralReasonFragment.ActionListener, ChooseDetailedReasonFragment.ActionListener,
    InputCustomReasonFragment.ActionListener, BlockingResultFragment.ActionListener {

    companion object {
        private const val ARG_PUBLIC_ID = "publicId"

        @JvmStatic
        fun newInstance(publicId: String) = ReportFragment().apply {
            arguments = Bundle().apply { putString(ARG_PUBLIC_ID, publicId) }
        }
    }

    /**
     * Called after the result sheet is confirmed, so the host can leave the reported user.
     */
    fun interface ReportAndCloseListener {
        fun onReportAndClose()
    }

    private var mReportAndCloseListener: ReportAndCloseListener? = null

    /** The "other" reason waiting for the user's text. */
    private var mCustomReason: DetailedReason? = null

    fun setReportAndCloseListener(listener: ReportAndCloseListener?) {
        mReportAndCloseListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each step talks to this sheet, also after the steps are restored.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is ChooseBlockTypeFragment -> fragment.setActionListener(this)
                is ChooseGeneralReasonFragment -> fragment.setActionListener(this)
                is ChooseDetailedReasonFragment -> fragment.setActionListener(this)
                is InputCustomReasonFragment -> fragment.setActionListener(this)
                is BlockingResultFragment -> fragment.setActionListener(this)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentReportBinding.inflate(inflater, container, false)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_root, ChooseBlockTypeFragment.newInstance())
                .commit()
        }
        return binding.root
    }

    private fun showStep(step: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_root, step)
            .addToBackStack(null)
            .commit()
    }

    private fun report(reason: DetailedReason, text: String?, blockType: Int) {
        ReportManager.reportUser(requireArguments().getString(ARG_PUBLIC_ID)!!, reason, text)
        // The result has no way back into the finished steps.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_root, BlockingResultFragment.newInstance(blockType))
            .commit()
    }

    override fun onBlockSelected() {
        report(DetailedReason.NOT_INTERESTING, null, BlockingResultFragment.TYPE_BLOCK_ONLY)
    }

    override fun onBlockAndReportSelected() {
        showStep(ChooseGeneralReasonFragment.newInstance())
    }

    override fun onGeneralReasonChosen(generalReason: GeneralReason) {
        val detailedReasons = generalReason.info.detailedReasons
        if (detailedReasons.size == 1) {
            onDetailedReasonChosen(detailedReasons[0])
        } else {
            showStep(ChooseDetailedReasonFragment.newInstance(generalReason))
        }
    }

    override fun onDetailedReasonChosen(detailedReason: DetailedReason) {
        if (detailedReason.isOtherReason()) {
            mCustomReason = detailedReason
            showStep(InputCustomReasonFragment.newInstance())
        } else {
            report(detailedReason, null, BlockingResultFragment.TYPE_BLOCK_AND_REPORT)
        }
    }

    override fun onReasonInputted(message: String) {
        report(mCustomReason ?: return, message, BlockingResultFragment.TYPE_BLOCK_AND_REPORT)
    }

    override fun onBackPressed() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            dismiss()
        }
    }

    override fun onOkClicked() {
        dismiss()
        mReportAndCloseListener?.onReportAndClose()
    }
}
