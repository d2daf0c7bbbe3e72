/*
 * Base dialog fragment whose whole view is a ComposeView that renders the subclass's content().
 * onCreate and onCreateView are final, so subclasses supply only the composable and cannot change
 * the dialog style or the view.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Base для AppCompatDialogFragment с Compose-контентом в diалоге.
 *
 * Использование:
 * ```
 * class MyDialog : ComposeDialogFragment() {
 *     @Composable
 *     override fun content() { ... }
 * }
 * ```
 */
abstract class ComposeDialogFragment : AppCompatDialogFragment() {

    /**
     * Called from the setContent lambda whenever the dialog's ComposeView composes.
     */
    @Composable
    abstract fun content()

    /**
     * setStyle runs here because the style must be set before the dialog is created.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Тема диалога задана ресурсом стиля
        setStyle(STYLE_NO_TITLE, 2132083991)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the dialog window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { content() }
        }
    }
}
