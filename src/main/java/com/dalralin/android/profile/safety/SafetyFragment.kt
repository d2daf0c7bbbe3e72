/*
 * Builds the safety FAQ screen by filling one LinearLayout with three titled groups of question
 * rows, eight questions in all. Each row shows only its question at first. Tapping the question
 * toggles the answer with MyLib's expand or collapse and swaps the trailing icon between plus and
 * minus to match the state the tap moves to.
 */
package com.dalralin.android.profile.safety

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes

import com.dalralin.android.CuApplication
import com.dalralin.android.MyFragment
import com.dalralin.android.R
import com.dalralin.android.lib.MyLib

class SafetyFragment : MyFragment() {

    private lateinit var mLlFaq: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_safety, container, false)

        // Assigned before any add call, because addTitle and addFaqViews both inflate into this
        // layout and append to it.
        mLlFaq = view.findViewById<LinearLayout>(R.id.ll_faq)!!

        addTitle(R.string.safety_online_title)
        addFaqViews(R.string.safety_question1_msg, R.string.safety_answer1_msg)
        addFaqViews(R.string.safety_question2_msg, R.string.safety_answer2_msg)

        addTitle(R.string.safety_badBehaviour_title)
        addFaqViews(R.string.safety_question3_msg, R.string.safety_answer3_msg)
        addFaqViews(R.string.safety_question4_msg, R.string.safety_answer4_msg)
        addFaqViews(R.string.safety_question5_msg, R.string.safety_answer5_msg)
        addFaqViews(R.string.safety_question6_msg, R.string.safety_answer6_msg)

        addTitle(R.string.safety_date_title)
        addFaqViews(R.string.safety_question7_msg, R.string.safety_answer7_msg)
        addFaqViews(R.string.safety_question8_msg, R.string.safety_answer8_msg)

        return view
    }

    companion object {

        fun newInstance(): SafetyFragment {
            return SafetyFragment()
        }
    }

    private fun addTitle(@StringRes title: Int) {
        val item = layoutInflater.inflate(R.layout.item_questions_title, mLlFaq, false)
        item.findViewById<TextView>(R.id.tv_title)!!.setText(title)

        mLlFaq.addView(item)
    }

    /**
     * The first argument is shown in the question row and the second in the hidden answer row,
     * matching how onCreateView passes the question first and the answer second.
     */
    private fun addFaqViews(@StringRes answer: Int, @StringRes question: Int) {
        val item = layoutInflater.inflate(R.layout.item_question_answer, mLlFaq, false)
        val tvQuestion = item.findViewById<TextView>(R.id.tv_question)!!
        val tvAnswer = item.findViewById<TextView>(R.id.tv_answer)!!
        tvQuestion.setText(answer)
        tvAnswer.setText(question)
        // Hidden from the start, so the first tap on the question takes the expand branch.
        tvAnswer.visibility = View.GONE

        tvQuestion.setOnClickListener {
            CuApplication.get().registerUserAction()

            // The answer's current visibility is the only state kept: a visible answer is
            // collapsed, and any other state is expanded.
            if (tvAnswer.visibility == View.VISIBLE) {
                tvQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_add_24, 0)
                MyLib.collapse(tvAnswer)
            } else {
                tvQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_remove_24, 0)
                MyLib.expand(tvAnswer)
            }
        }

        mLlFaq.addView(item)
    }
}
