/*
 * Shows a dialog whose Compose content draws ConfirmedEmailScreen from the view model's state and
 * passes user events back through dispatchEvent. One-off actions from the view model are collected
 * separately, only while the fragment is resumed, and a CloseScreen action dismisses the dialog.
 * The companion show method creates a new instance and shows it under the class's simple name as
 * the fragment tag.
 */
package com.dalralin.android.feature.presentation.email.confirmedemail

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ConfirmedEmailDialog : Hilt_ConfirmedEmailDialog() {

    // The dialog can only be closed through a screen action.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * viewModels() ties the view model to this fragment, so state survives configuration changes.
     */
    private val viewModel: ConfirmedEmailViewModel by viewModels()

    @Composable
    override fun OnComposeViewCreated() {
        ActionsEffect()

        ConfirmedEmailScreen(
            state = viewModel.state.collectAsStateWithLifecycle().value,
            dispatchEvent = viewModel::dispatchEvent,
        )
    }

    @Composable
    private fun ActionsEffect() {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on viewModel, so recomposition does not restart collection; the coroutine is
        // cancelled when the composable leaves composition.
        LaunchedEffect(viewModel) {
            // flowWithLifecycle stops collecting below RESUMED and restarts on resume, so
            // dismiss() only runs while the fragment is resumed.
            viewModel.actions
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { handleActions(it) }
                .launchIn(this)
        }
    }

    private fun handleActions(action: ConfirmedEmailAction) {
        when (action) {
            is ConfirmedEmailAction.CloseScreen -> dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) = ConfirmedEmailDialog().show(fragmentManager, ConfirmedEmailDialog::class.simpleName)
    }
}
