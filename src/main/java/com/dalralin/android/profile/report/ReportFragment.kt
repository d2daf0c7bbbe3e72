/*
 * Runs the report flow as a chain of child fragments in fl_root. Each show method creates one step
 * and gives it a listener, and that listener calls the next show method or report. showStep
 * replaces the current child without a back stack, so each step's back action calls the previous
 * show method directly. report sends the report through ReportManager and then shows the result
 * step. After the sheet is restored, restoreStep reattaches the listener only to a result step;
 * any other step starts the flow again.
 */
package com.dalralin.android.profile.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalralin.android.R
import com.dalralin.android.databinding.FragmentReportBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that walks through blocking or reporting a user: block type, then for a report the
 * general and detailed reason (and a typed text for an "other" reason), then the result. Each step
 * is one of the report sheets, shown in turn inside this one. Blocking alone reports the user as
 * not interesting. Closing the result calls the report-and-close listener.
 */
class ReportFragment : BottomSheetDialogFragment() {

    /**
     * A fun interface, so callers can pass a lambda as the listener.
     */
    fun interface ReportAndCloseListener {
        fun onClose()
    }

    companion object {
        /**
         * Key of the reported user's id; report sends an empty string when it is missing.
         */
        private const val ARG_USER_GUID = "userGuid"

        @JvmStatic
        fun newInstance(userGuid: String?): ReportFragment {
            val fragment = ReportFragment()
            fragment.arguments = Bundle().apply { putString(ARG_USER_GUID, userGuid) }
            return fragment
        }
    }

    private lateinit var mBinding: FragmentReportBinding

    /**
     * May stay null; closing the result still dismisses the sheet.
     */
    private var mReportAndCloseListener: ReportAndCloseListener? = null

    fun setReportAndCloseListener(listener: ReportAndCloseListener?) {
        mReportAndCloseListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentReportBinding.inflate(layoutInflater)
        // A new sheet starts at the block-type step; a restored one keeps the child the fragment
        // manager brought back.
        if (savedInstanceState == null) showBlockType() else restoreStep()
        return mBinding.root
    }

    private fun restoreStep() {
        val step = childFragmentManager.findFragmentById(R.id.fl_root)
        if (step is BlockingResultFragment) {
            step.setActionListener(object : BlockingResultFragment.ActionListener {
                override fun onOkClicked() {
                    dismiss()
                    mReportAndCloseListener?.onClose()
                }
            })
        } else {
            // Any restored step other than the result, or none at all, is replaced by a new
            // block-type step, so choices made so far are dropped.
            showBlockType()
        }
    }

    private fun showStep(step: Fragment) {
        // Nothing goes on the back stack, so system back does not walk through the steps; going
        // back works only through each step's onBackPressed.
        childFragmentManager.beginTransaction().replace(R.id.fl_root, step).commit()
    }

    private fun showBlockType() {
        val step = ChooseBlockTypeFragment.newInstance()
        step.setActionListener(object : ChooseBlockTypeFragment.ActionListener {
            override fun onBlockSelected() {
                // Blocking alone is still sent as a report, with reason NOT_INTERESTING and no
                // text.
                report(DetailedReason.NOT_INTERESTING, null, BlockingResultFragment.TYPE_BLOCK_ONLY)
            }

            override fun onBlockAndReportSelected() {
                showGeneralReasons()
            }
        })
        showStep(step)
    }

    private fun showGeneralReasons() {
        val step = ChooseGeneralReasonFragment.newInstance()
        step.setActionListener(object : ChooseGeneralReasonFragment.ActionListener {
            override fun onGeneralReasonChosen(generalReason: GeneralReason) {
                // A category with a single reason needs no second choice.
                val reasons = generalReason.info.detailedReasons
                // A category with exactly one reason reports that reason at once; with two or
                // more, the detailed list is shown.
                if (reasons.size == 1) {
                    report(reasons[0], null, BlockingResultFragment.TYPE_BLOCK_AND_REPORT)
                } else {
                    showDetailedReasons(generalReason)
                }
            }

            override fun onBackPressed() {
                showBlockType()
            }
        })
        showStep(step)
    }

    private fun showDetailedReasons(generalReason: GeneralReason) {
        val step = ChooseDetailedReasonFragment.newInstance(generalReason)
        step.setActionListener(object : ChooseDetailedReasonFragment.ActionListener {
            override fun onDetailedReasonChosen(detailedReason: DetailedReason) {
                // An "other" reason first asks for typed text; every other reason is reported at
                // once.
                if (detailedReason.isOtherReason()) {
                    showCustomReason(generalReason, detailedReason)
                } else {
                    report(detailedReason, null, BlockingResultFragment.TYPE_BLOCK_AND_REPORT)
                }
            }

            override fun onBackPressed() {
                showGeneralReasons()
            }
        })
        showStep(step)
    }

    private fun showCustomReason(generalReason: GeneralReason, detailedReason: DetailedReason) {
        val step = InputCustomReasonFragment.newInstance()
        step.setActionListener(object : InputCustomReasonFragment.ActionListener {
            override fun onBackPressed() {
                // Going back from the text input returns to the detailed list of the same general
                // reason.
                showDetailedReasons(generalReason)
            }

            override fun onReasonInputted(message: String) {
                report(detailedReason, message, BlockingResultFragment.TYPE_BLOCK_AND_REPORT)
            }
        })
        showStep(step)
    }

    private fun report(detailedReason: DetailedReason, text: String?, blockType: Int) {
        // The report is sent before the result step shows. A missing user id is sent as an empty
        // string.
        ReportManager.reportUser(requireArguments().getString(ARG_USER_GUID) ?: "", detailedReason, text)
        // The blockType passed in here goes on to the result step.
        val step = BlockingResultFragment.newInstance(blockType)
        step.setActionListener(object : BlockingResultFragment.ActionListener {
            override fun onOkClicked() {
                // Dismisses the sheet before calling the listener, if one is set.
                dismiss()
                mReportAndCloseListener?.onClose()
            }
        })
        showStep(step)
    }
}
