/*
 * Base for fragments drawn entirely with Compose. onCreateView builds a ComposeView that renders
 * the subclass's OnComposeViewCreated inside the app theme.
 */
package com.dalralin.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dalralin.android.resource.AppTheme

abstract class BaseComposeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal to the fragment's view lifecycle, so the composition is released when
            // the view is destroyed, not on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    OnComposeViewCreated()
                }
            }
        }

    @Composable
    protected abstract fun OnComposeViewCreated()
}
