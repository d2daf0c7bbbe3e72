/*
 * Shows a bottom sheet offering coins for watching an ad, with a photo and the bonus amount from
 * ConfigManager. Taps on the watch button go to bottomSheetListener, which the host sets; taps do
 * nothing while it is null.
 */
package com.dalralin.android.purchase

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalralin.android.ConfigManager
import com.dalralin.android.databinding.DialogWatchAdForCoinsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class WatchAdForCoinsFragment : BottomSheetDialogFragment() {

    private lateinit var binding: DialogWatchAdForCoinsBinding
    var bottomSheetListener: BottomSheetListener? = null

    interface BottomSheetListener {
        fun onWatchClicked()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogWatchAdForCoinsBinding.inflate(layoutInflater)
        binding.btnWatchAndEarnCoins.setOnClickListener {
            bottomSheetListener?.onWatchClicked()
        }

        // The bitmap comes from the companion, so newInstance has to run before the view is
        // created; a null avatar keeps the layout's own image.
        avatar?.let { binding.ivCupidPhoto.setImageBitmap(it) }
        binding.tvBonusSize.text = ConfigManager.bonusAdChat.toString()

        return binding.root
    }

    companion object {

        var avatar: Bitmap? = null

        fun newInstance(avatar: Bitmap?): WatchAdForCoinsFragment {
            // The bitmap is kept in shared companion state, so every instance shows whichever
            // avatar was passed most recently.
            this.avatar = avatar
            return WatchAdForCoinsFragment()
        }
    }
}
