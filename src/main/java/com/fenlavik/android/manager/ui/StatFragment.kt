/*
 * Shows the view model's stat text in a padded TextView wrapped in a ScrollView, both built in
 * code.
 */
package com.fenlavik.android.manager.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

/**
 * Fragment showing the ad events statistic of [StatViewModel]
 */
class StatFragment : Fragment() {

    private val viewModel by viewModels<StatViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val tvStat = TextView(requireContext()).apply { setPadding(32, 32, 32, 32) }
        // Bound to the view lifecycle, so the observer stops with each destroyed view and a
        // recreated view observes afresh.
        viewModel.stat.observe(viewLifecycleOwner) { tvStat.text = it }
        return ScrollView(requireContext()).apply { addView(tvStat) }
    }
}
