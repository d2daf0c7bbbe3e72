/*
 * Hosts the shop's Compose screen and turns one-shot actions from ShopViewModel into navigation,
 * toasts and dialogs. ShopScreen renders the view model's state and sends each UI event, along
 * with the host activity, to dispatchEvent. ActionsEffect collects actions while the fragment is
 * RESUMED, and handleActions routes each action by its family to an overload. The dialog fields
 * keep repeated actions from stacking duplicate dialogs.
 */
package com.dalralin.android.feature.presentation.shop

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalralin.android.R
import com.dalralin.android.feature.presentation.shop.banner.ShopBannerAction
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingAction
import com.dalralin.android.feature.presentation.shop.billing.ShopBillingUIEvent
import com.dalralin.android.lib.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ShopFragment : Hilt_ShopFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }

    private val viewModel: ShopViewModel by viewModels()

    /**
     * Each field holds its dialog while it is shown; the dismiss listener resets it to null, which
     * the isShowing guards rely on.
     */
    private var dialog: AlertDialog? = null
    private var loadingDialog: AlertDialog? = null
    private var purchaseSuccessDialog: AlertDialog? = null

    @Composable
    override fun OnComposeViewCreated() {
        ActionsEffect()
        ShopScreen(
            state = viewModel.state.collectAsStateWithLifecycle().value,
            dispatchEvent = { event -> viewModel.dispatchEvent(event, activity) }
        )
    }

    @Composable
    private fun ActionsEffect() {
        // Read here because composition locals can't be read inside the LaunchedEffect coroutine.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val viewModel = viewModel
        // Keyed on the view model, so recomposition from new state doesn't restart the collector.
        LaunchedEffect(viewModel) {
            // Collection pauses below RESUMED, so no dialog or navigation is triggered while
            // paused; the job is cancelled when ActionsEffect leaves composition.
            viewModel
                .actions
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { handleActions(it) }
                .launchIn(this)
        }
    }

    /**
     * Each branch's smart cast selects a different overload, so these calls dispatch to it rather
     * than recurse.
     */
    private fun handleActions(action: ShopBaseAction) {
        when (action) {
            is ShopAction -> handleActions(action)
            is ShopBillingAction -> handleActions(action)
            is ShopBannerAction -> handleActions(action)
        }
    }

    /**
     * Navigates up one destination, while the billing CloseScreen finishes the whole activity.
     */
    private fun handleActions(action: ShopAction) {
        when (action) {
            is ShopAction.CloseScreen -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is ShopAction.ShowMessage -> toast(action.messageId)
        }
    }

    /**
     * HideLoadingDialog does nothing when no loading dialog exists.
     */
    private fun handleActions(action: ShopBillingAction) {
        when (action) {
            is ShopBillingAction.ShowMessage -> toast(action.messageId)
            is ShopBillingAction.ShowMessageDialog -> showMessageDialog(action.messageId)
            is ShopBillingAction.ShowLoadingDialog -> onShowLoadingDialog()
            is ShopBillingAction.HideLoadingDialog -> loadingDialog?.dismiss()
            is ShopBillingAction.ShowPurchaseRetryDialog -> showPurchaseRetryDialog()
            is ShopBillingAction.ShowPurchaseSuccessDialog -> showPurchaseSuccessDialog()
            is ShopBillingAction.CloseScreen -> activity?.finish()
        }
    }

    private fun handleActions(action: ShopBannerAction) {
        when (action) {
            is ShopBannerAction.ShowMessage -> toast(action.messageId)
        }
    }

    private fun showMessageDialog(
        @StringRes messageResId: Int
    ) {
        // While one message is showing, a second one is dropped rather than replacing it.
        if (dialog?.isShowing == true) return

        // Not cancelable, so OK, which finishes the activity, is the only way out.
        dialog = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setMessage(messageResId)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity?.finish()
            }
            .setOnDismissListener { dialog = null }
            .show()
    }

    private fun onShowLoadingDialog() {
        // Not cancelable and without buttons, so it is closed by HideLoadingDialog, not by the
        // user.
        if (loadingDialog?.isShowing == true) return

        loadingDialog = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setView(R.layout.dialog_verify_purchase)
            .setOnDismissListener { loadingDialog = null }
            .show()
    }

    private fun showPurchaseRetryDialog() {
        // Not stored or guarded, so every retry action shows a new dialog; Retry sends
        // OnPurchaseRetryClicked back through the view model.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.error_err)
            .setMessage(R.string.purchase_cantVerify_error2)
            .setPositiveButton(R.string.action_retry) { _, _ ->
                viewModel.dispatchEvent(
                    ShopBillingUIEvent.OnPurchaseRetryClicked,
                    activity
                )
            }
            .show()
    }

    private fun showPurchaseSuccessDialog() {
        // Same single-instance guard; OK finishes the activity.
        if (purchaseSuccessDialog?.isShowing == true) return

        purchaseSuccessDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.purchase_paymentPassed_title)
            .setMessage(R.string.purchase_paymentPassed_msg)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity?.finish()
            }
            .setOnDismissListener { purchaseSuccessDialog = null }
            .show()
    }
}
