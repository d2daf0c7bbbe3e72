/*
 * Hosts the Compose email screen (confirm or change the login email) over EmailViewModel. The
 * reward coins passed in the intent reach the view model through its SavedStateHandle. One-off
 * actions are handled while the activity is started: close, hide the keyboard, show a message.
 */
package com.dalralin.android.feature.presentation.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dalralin.android.feature.presentation.email.changeemail.ChangeEmailAction
import com.dalralin.android.feature.presentation.email.confirmemail.ConfirmEmailAction
import com.dalralin.android.resource.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class EmailActivity : Hilt_EmailActivity() {

    private val viewModel: EmailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                EmailScreen(
                    state = viewModel.state.collectAsStateWithLifecycle().value,
                    onEvent = viewModel::dispatchEvent,
                )
            }
        }
        viewModel.actions
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { handleAction(it) }
            .launchIn(lifecycleScope)
    }

    private fun handleAction(action: EmailBaseAction) {
        when (action) {
            is EmailAction.CloseScreen, is ChangeEmailAction.CloseScreen -> finish()
            is ChangeEmailAction.HideKeyboard ->
                WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
            is ChangeEmailAction.ShowMessage -> showMessage(action.messageResId)
            is ConfirmEmailAction.ShowMessage -> showMessage(action.messageResId)
        }
    }

    private fun showMessage(messageResId: Int) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
    }

    companion object {

        /**
         * rewardCoins, when given, is stored for the address once its link is sent and credited
         * when the address is confirmed.
         */
        @JvmStatic
        fun newIntent(context: Context, rewardCoins: Int?): Intent =
            Intent(context, EmailActivity::class.java).apply {
                rewardCoins?.let { putExtra(EmailViewModel.EXTRA_REWARD_COINS, it) }
            }

        @JvmStatic
        fun createIntent(context: Context, rewardCoins: Int): Intent = newIntent(context, rewardCoins)
    }
}
