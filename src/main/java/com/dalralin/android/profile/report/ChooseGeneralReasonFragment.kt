/*
 * Shows a bottom sheet listing every GeneralReason with its name and icon, and reports the tapped
 * reason or a back press to the listener. The enum's values array feeds both the adapter and the
 * click handler, so a row's position selects the reason at that index. Rows come from an inner
 * ArrayAdapter that reuses views through a holder stored in each row's tag.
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
import com.dalralin.android.databinding.FragmentReportChooseGeneralReasonBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("MemberVisibilityCanPrivate")
class ChooseGeneralReasonFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): ChooseGeneralReasonFragment {
            return ChooseGeneralReasonFragment()
        }
    }

    interface ActionListener {
        fun onGeneralReasonChosen(generalReason: GeneralReason)
        fun onBackPressed()
    }

    private lateinit var mBinding: FragmentReportChooseGeneralReasonBinding

    private var mActionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener?) {
        mActionListener = actionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentReportChooseGeneralReasonBinding.inflate(layoutInflater)
        // values() returns the constants in declaration order, so the rows appear in that order
        // and index i maps back to the same constant on click.
        val reasons = GeneralReason.values()
        mBinding.lvItems.adapter = GeneralReasonsAdapter(requireActivity(), reasons)
        mBinding.lvItems.setOnItemClickListener { _, _, i, _ ->
            mActionListener?.onGeneralReasonChosen(reasons[i])
        }
        mBinding.btnBack.setOnClickListener {
            CuApplication.get().registerUserAction()
            mActionListener?.onBackPressed()
        }
        return mBinding.root
    }

    private inner class GeneralReasonsAdapter(
        context: Context,
        generalReasons: Array<GeneralReason>
    ) : ArrayAdapter<GeneralReason>(context, 0, generalReasons) {
        /**
         * Name and icon are both set on every call, so a reused row never shows the previous
         * reason's text or icon.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: ViewHolder
            if (view != null) {
                holder = view.tag as ViewHolder
            } else {
                view = View.inflate(context, R.layout.item_report_general_reason, null)
                holder = ViewHolder()
                holder.tvName = view.findViewById(R.id.tv_title)
                view.tag = holder
            }
            getItem(position)?.let { generalReason ->
                holder.tvName?.setText(generalReason.info.nameResId)
                // Places the icon at the left of the text; a 0 for top, right and bottom means no
                // drawable on those sides.
                holder.tvName?.setCompoundDrawablesWithIntrinsicBounds(
                    generalReason.info.iconResId,
                    0,
                    0,
                    0
                )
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
