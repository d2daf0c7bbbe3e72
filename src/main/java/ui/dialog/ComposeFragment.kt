/*
 * Does the same Compose hosting as the dialog base, but for a BaseFragment. Its final onCreateView
 * returns a ComposeView that renders content() and disposes it when the view tree's lifecycle is
 * destroyed.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

abstract class ComposeFragment : BaseFragment(0) {

    @Composable
    abstract fun content()

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { content() }
        }
    }
}
