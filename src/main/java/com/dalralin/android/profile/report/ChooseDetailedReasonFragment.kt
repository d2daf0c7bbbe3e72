/*
 * Shows a bottom sheet listing the detailed reasons that belong to one general reason, and reports
 * the tapped one or a back press to the listener. The general reason travels as its enum name in
 * the arguments and is turned back into the enum on each read. Its info supplies the list, the
 * title and an optional explanatory text. An inner ArrayAdapter draws the rows, reusing row views
 * through a holder kept in each row's tag.
 */
package com.dalralin.android.profile.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.dalralin.android.CuApplication
import com.dalralin.android.R
import com.dalralin.android.databinding.FragmentReportChooseDetailedReasonBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("MemberVisibilityCanPrivate")
class ChooseDetailedReasonFragment() : BottomSheetDialogFragment() {

    // Kept in the arguments, so a fragment restored after a configuration change has it too.
    constructor(generalReason: GeneralReason) : this() {
        arguments = Bundle().apply { putString("generalReason", generalReason.name) }
    }

    /**
     * valueOf throws if the stored name is not a GeneralReason constant, and the !! throws if the
     * key is missing, so the arguments must have been set through the one-argument constructor or
     * an equivalent Bundle.
     */
    private val mGeneralReason: GeneralReason
        get() = GeneralReason.valueOf(requireArguments().getString("generalReason")!!)

    companion object {
        fun newInstance(generalReason: GeneralReason) =
            ChooseDetailedReasonFragment(generalReason)
    }

    interface ActionListener {
        fun onDetailedReasonChosen(detailedReason: DetailedReason)
        fun onBackPressed()
    }

    private lateinit var mBinding: FragmentReportChooseDetailedReasonBinding

    private var mActionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener?) {
        mActionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentReportChooseDetailedReasonBinding.inflate(layoutInflater)
        // Held in one local so the adapter and the click handler index the same list; position i
        // in the ListView is element i here.
        val detailedReasons = mGeneralReason.info.detailedReasons
        mBinding.lvItems.adapter = DetailedReasonsAdapter(requireActivity(), detailedReasons)
        mBinding.lvItems.setOnItemClickListener { _, _, i, _ ->
            mActionListener?.onDetailedReasonChosen(detailedReasons[i])
        }
        mBinding.btnBack.setOnClickListener {
            CuApplication.get().registerUserAction()
            mActionListener?.onBackPressed()
        }
        mBinding.tvTitle.setText(mGeneralReason.info.nameResId)
        // With no text resource, the text view keeps whatever the layout gives it.
        val textResId = mGeneralReason.info.textResId
        if (textResId != null) {
            mBinding.tvText.setText(textResId)
        }
        return mBinding.root
    }

    private inner class DetailedReasonsAdapter(
        context: Context,
        detailedReasons: List<DetailedReason>
    ) : ArrayAdapter<DetailedReason>(context, 0, detailedReasons) {
        /**
         * A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
         * and looked up; either way the name is then bound for this position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (view != null) {
                holder = view.tag as ViewHolder
            } else {
                // Inflated without a parent, so the row is not attached here; the ListView adds it
                // itself.
                view = View.inflate(context, R.layout.item_report_detailed_reason, null)
                holder = ViewHolder()
                holder.tvName = view.findViewById(R.id.tv_title)
                view.tag = holder
            }
            getItem(position)?.let { detailedReason ->
                holder.tvName?.setText(detailedReason.info.nameResId)
            }
            return view!!
        }
    }

    /**
     * Caches the row's title view so that recycled rows skip findViewById.
     */
    class ViewHolder {
        var tvName: TextView? = null
    }
}
