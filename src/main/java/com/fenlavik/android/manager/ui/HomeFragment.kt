/*
 * Gives manual controls for testing ads. It shows general info, the current Config and tracker
 * info from HomeViewModel. Three checkboxes flip Config stub flags through the view model, and the
 * show buttons call AdManager directly. onCreateView inflates the binding first, since
 * prepareViews, the observers and the listeners all reach views through it. Config changes loop
 * back: a checkbox click toggles a flag, the view model republishes the Config, and the observer
 * sets all three checkboxes from it.
 */
package com.fenlavik.android.manager.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.fenlavik.android.common.AdAdapterInterface
import com.fenlavik.android.manager.AdManager
import com.fenlavik.android.manager.databinding.FragmentAdaHomeBinding

/**
 * Fragment to testing ads and config settings
 *
 */
class HomeFragment : Fragment() {

    private lateinit var binding: FragmentAdaHomeBinding

    /**
     * Scoped to this fragment, so the view model survives view re-creation and its init reads from
     * AdManager once per fragment instance.
     */
    private val viewModel by viewModels<HomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentAdaHomeBinding.inflate(layoutInflater)

        prepareViews()
        setViewModelObservers()
        setViewListeners()

        return binding.root
    }

    private fun prepareViews() {
        // make spinner for native ad size
        val sizeNames = arrayOf("SMALL", "MEDIUM", "LARGE")
        val adapter = ArrayAdapter(activity as Activity, android.R.layout.simple_spinner_dropdown_item, sizeNames)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.inShowAds.spNativeType.adapter = adapter
    }

    private fun setViewModelObservers() {
        viewModel.generalInfo.observe(viewLifecycleOwner) {
            binding.tvGeneralInfo.text = it
        }

        viewModel.config.observe(viewLifecycleOwner) { config ->
            binding.tvConfig.text = config.toString()
            // With a null Config, the text reads null and all three checkboxes are cleared,
            // because each flag falls back to false.
            binding.inConfigTuner.cbStubInter.isChecked = config?.stubInterstitial ?: false
            binding.inConfigTuner.cbStubReward.isChecked = config?.stubRewarded ?: false
            binding.inConfigTuner.cbStubAppOpenAds.isChecked = config?.stubAppOpenAds ?: false
        }

        viewModel.trackerInfo.observe(viewLifecycleOwner) {
            binding.tvTrackerInfo.text = it.toString()
        }
    }

    private fun setViewListeners() {

        binding.inConfigTuner.cbStubInter.setOnClickListener { viewModel.toggleStubInter() }
        binding.inConfigTuner.cbStubReward.setOnClickListener { viewModel.toggleStubReward() }
        binding.inConfigTuner.cbStubAppOpenAds.setOnClickListener { viewModel.toggleStubAppOpenAds() }


        binding.inShowAds.btShowInter.setOnClickListener { AdManager.showInterstitialAd(activity as Activity) }
        binding.inShowAds.btShowReward.setOnClickListener { AdManager.startRewardedFlow(activity as Activity) }
        binding.inShowAds.btShowBanner.setOnClickListener { AdManager.showBannerIfPossibleOrHide(activity as Activity, binding.flBanner) }
        binding.inShowAds.btShowNative.setOnClickListener {
            // Maps the spinner label to a size; any label other than SMALL or LARGE yields MEDIUM.
            val nativeType = when (binding.inShowAds.spNativeType.selectedItem as String) {
                "SMALL" -> AdAdapterInterface.NativeAdSize.SMALL
                "LARGE" -> AdAdapterInterface.NativeAdSize.LARGE
                else -> AdAdapterInterface.NativeAdSize.MEDIUM
            }
            val adView = AdManager.getNativeAd(activity as Activity, nativeType)
            // A null ad leaves the previously shown native view in place; only a returned view
            // replaces the container's contents.
            if (adView != null) {
                binding.flNative.removeAllViews()
                binding.flNative.addView(adView)
            }
        }

        binding.inShowAds.btShowAppOpenAds.setOnClickListener { AdManager.showAppOpenAds(activity as Activity) }

        binding.btRegisterUserAction.setOnClickListener { AdManager.registerUserAction() }

        binding.btDebug.setOnClickListener { AdManager.showNetworkDebugActivity(activity as Activity) }

    }



}
