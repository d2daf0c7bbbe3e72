/*
 * The "messages" section: the user's chats, newest first, with unread counts, a favorites-only
 * switch, the verify-email banner and the welcome-bonus offer. The chats come from ChatManager;
 * the banner and the offer from ChatsViewModel. A tap on a chat goes to the host's
 * SectionListener, or, without one, opens the chat in place of this list.
 */
package com.dalralin.android.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.Action
import com.dalralin.android.CuApplication
import com.dalralin.android.SectionInterface
import com.dalralin.android.SectionListener
import com.dalralin.android.chats.ChatsAction
import com.dalralin.android.chats.ChatsStateUi
import com.dalralin.android.chats.ChatsUIEvent
import com.dalralin.android.chats.ChatsViewModel
import com.dalralin.android.databinding.FragmentChatsBinding
import com.dalralin.android.feature.presentation.email.EmailActivity
import com.dalralin.android.model.InterlocutorProfile
import com.dalralin.android.model.Message
import com.dalralin.android.purchase.PurchaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChatsFragment : Hilt_ChatsFragment(), SectionInterface {

    /**
     * CHAT_EVENTS ORs the five event types into one mask. addListener and removeListener are given
     * the same mask, so whatever is registered is also removed.
     */
    companion object {
        /** ChatManager events this list follows (a bit mask). */
        private const val CHAT_EVENTS = ChatManager.InterlocutorListener.TYPE_READ or
                ChatManager.InterlocutorListener.TYPE_SEND or
                ChatManager.InterlocutorListener.TYPE_INIT or
                ChatManager.InterlocutorListener.TYPE_MESSAGES or
                ChatManager.InterlocutorListener.TYPE_INCOME

        @JvmStatic
        fun newInstance() = ChatsFragment()
    }

    private val viewModel: ChatsViewModel by viewModels()
    /**
     * Not null only between onCreateView and onDestroyView. Each view access starts with `binding
     * ?: return`, so a callback that arrives after the view is gone does nothing.
     */
    private var binding: FragmentChatsBinding? = null
    private var sectionListener: SectionListener? = null
    /**
     * Set on the first successful initial load, so the host gets onInitialContentLoaded at most
     * once for this fragment instance.
     */
    private var contentLoaded = false
    /**
     * Created with the fragment, not the view, so it outlives a view rebuild. A row tap calls
     * openChat.
     */
    private val adapter = ChatsAdapter(::openChat)

    /** Loads the chats' photos; each one is asked for once. */
    private val imageLoader = ChatLoader()
    /**
     * Keyed by publicId. HashSet.add returns false for an id already in the set, so each photo is
     * requested at most once, even if that request fails.
     */
    private val requestedImages = HashSet<String>()

    private val chatListener = object : ChatManager.InterlocutorListener {
        override fun getChatId(): String? = null

        override fun onEvent(type: Int, result: Int, messages: ArrayList<Message>) {
            // Views are touched only on the UI thread. When the fragment has no activity, the
            // event is dropped.
            activity?.runOnUiThread { onChatEvent(type, result) }
        }
    }

    init {
        imageLoader.setListener(object : ChatLoader.ChatLoadListener {
            override fun onLoaded(receivedProfiles: ArrayList<InterlocutorProfile>) {}

            override fun onLoadedImage(profile: InterlocutorProfile) {
                // Redraws only the row of the profile whose photo arrived.
                activity?.runOnUiThread { adapter.notifyProfileChanged(profile) }
            }

            override fun onProfileFailure() {}

            override fun onError() {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentChatsBinding.inflate(inflater, container, false)
        binding = b

        b.rvInterlocutors.layoutManager = LinearLayoutManager(requireContext())
        b.rvInterlocutors.adapter = adapter
        // canScrollVertically(-1) is true while the list can still scroll up. The refresh gesture
        // therefore starts only once the list is at its top.
        b.swipeRefresh.setOnChildScrollUpCallback { _, _ -> b.rvInterlocutors.canScrollVertically(-1) }
        // A pull calls initialLoad directly. The spinner is turned off when the TYPE_INIT event
        // arrives in onChatEvent.
        b.swipeRefresh.setOnRefreshListener {
            CuApplication.get().registerUserAction()
            ChatManager.get().initialLoad()
        }
        // Only filters the chats ChatManager already holds again; nothing is loaded.
        b.swFavorite.setOnCheckedChangeListener { _, _ -> showChats() }
        b.vError.root.setOnClickListener {
            CuApplication.get().registerUserAction()
            reload()
        }
        b.btPreloader.setOnClickListener {
            CuApplication.get().registerUserAction()
            sectionListener?.onMoreProfilesClicked()
        }
        b.vVerifyEmail.onGetCoinsClicked = Action {
            viewModel.dispatchEvent(ChatsUIEvent.OnVerifyEmailGetCoinsClicked())
        }
        b.vVerifyEmail.onCloseClicked = Action {
            viewModel.dispatchEvent(ChatsUIEvent.OnVerifyEmailCloseClicked())
        }
        b.tvWelcomeBonus.setOnClickListener {
            CuApplication.get().registerUserAction()
            viewModel.dispatchEvent(ChatsUIEvent.OnWelcomeBonusClicked)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is STARTED, and they restart on the next
            // start. They are separate launches because each collect suspends, so a second collect
            // in the same block would never be reached.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { render(it) } }
                launch { viewModel.actions.collect { handle(it) } }
            }
        }
        return b.root
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so a stopped fragment gets no chat events.
        ChatManager.get().addListener(chatListener, CHAT_EVENTS)
        // If loading has already finished, the held chats are shown at once. Otherwise a load
        // starts with the spinner showing.
        if (ChatManager.get().isInitialLoadFinished) {
            showChats()
        } else {
            reload()
        }
    }

    override fun onStop() {
        super.onStop()
        ChatManager.get().removeListener(chatListener, CHAT_EVENTS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun render(state: ChatsStateUi) {
        val b = binding ?: return
        b.vVerifyEmail.visibility = if (state.isVerifyEmailVisible) View.VISIBLE else View.GONE
        b.vVerifyEmail.setButtonText(state.verifyEmailButtonText)
        b.tvWelcomeBonus.visibility = if (state.isWelcomeBonusVisible) View.VISIBLE else View.GONE
    }

    private fun handle(action: ChatsAction) {
        when (action) {
            is ChatsAction.OpenPurchaseScreen ->
                startActivity(Intent(requireContext(), PurchaseActivity::class.java))
            is ChatsAction.OpenEmailVerificationScreen ->
                startActivity(EmailActivity.createIntent(requireContext(), action.coins))
        }
    }

    /**
     * Hides the error panel and shows the spinner before starting the load. The result comes back
     * as a TYPE_INIT event.
     */
    private fun reload() {
        val b = binding ?: return
        b.flErrContainer.visibility = View.GONE
        b.swipeRefresh.isRefreshing = true
        ChatManager.get().initialLoad()
    }

    private fun onChatEvent(type: Int, result: Int) {
        val b = binding ?: return
        // Only TYPE_INIT ends the spinner. The other followed types just redraw the list.
        if (type == ChatManager.InterlocutorListener.TYPE_INIT) {
            b.swipeRefresh.isRefreshing = false
            if (result == ChatManager.InterlocutorListener.RESULT_OK) {
                if (!contentLoaded) {
                    contentLoaded = true
                    sectionListener?.onInitialContentLoaded()
                }
            } else if (adapter.itemCount == 0) {
                // A failed load shows the error panel only when no rows are shown yet. If chats
                // are already on screen, they stay and are redrawn.
                b.flErrContainer.visibility = View.VISIBLE
                return
            }
        }
        showChats()
    }

    /**
     * Shows the chats ChatManager holds, or the empty-list offer once they are loaded and none
     * is there.
     */
    private fun showChats() {
        val b = binding ?: return
        val all = ChatManager.get().getProfiles(true)
        // The filter is applied before the rows reach the adapter. For example, 10 chats with 2
        // favorites and the switch on give 2 rows.
        val shown = if (b.swFavorite.isChecked) all.filter { it.isFavorite } else all
        adapter.setItems(shown)
        b.flErrContainer.visibility = View.GONE
        // The empty-list offer shows only after loading has finished, so an empty list during the
        // first load shows no offer.
        b.llPreloaderContainer.visibility =
            if (shown.isEmpty() && ChatManager.get().isInitialLoadFinished) View.VISIBLE else View.GONE

        for (profile in shown) {
            // The add comes last in the && chain, so only ids that are really requested are
            // recorded. Those are profiles with no bitmap yet and a photo id.
            if (profile.image == null && profile.hasPhotoId() && requestedImages.add(profile.publicId)) {
                imageLoader.loadProfileImage(profile)
            }
        }
    }

    private fun openChat(profile: InterlocutorProfile) {
        CuApplication.get().registerUserAction()
        val host = sectionListener
        if (host != null) {
            host.onMessageClicked(profile)
        } else {
            // With no host listener, the chat replaces this fragment in its own container, and
            // Back returns to the list.
            parentFragmentManager.beginTransaction()
                .replace(id, InterlocutorFragment.newInstance(profile))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun setListener(listener: SectionListener?) {
        sectionListener = listener
    }

    override fun startLoadingData() {
        // Loads only while the initial load is still pending. updateContent, by contrast, reloads
        // whenever the fragment is added.
        if (!ChatManager.get().isInitialLoadFinished) reload()
    }

    override fun updateContent() {
        if (isAdded) reload()
    }

    override fun isInitialContentLoaded() = contentLoaded

    override fun goBack() = false

    override fun scrollToStart() {
        binding?.rvInterlocutors?.smoothScrollToPosition(0)
    }

    override fun retryIfNetError() {
        // Retries only while the error panel is showing.
        if (binding?.flErrContainer?.visibility == View.VISIBLE) reload()
    }
}
