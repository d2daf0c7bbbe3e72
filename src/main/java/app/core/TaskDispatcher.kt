/*
 * Acts as one multipurpose callback object: each instance holds a kind code and a single untyped
 * target, and every callback casts target to the type it expects, so the constructor used must
 * match the callbacks that will run. Some callbacks also branch on kind, notably onCancelled,
 * onPicked and onSuccess. The shared instance from getInstance owns a ConcurrentHashMap of
 * listener sets keyed by event type. register, the two-argument prefsKey and dispatch touch that
 * map under the class lock, which getInstance also uses. The loader callbacks drive a manifest
 * refresh cycle on a DashSource target, and the descriptor visitor turns declarations into
 * function and property references bound to a DeclarationContainer.
 */
package app.core

import account.AccountRepository
import adlog.AdLogger
import adload.VideoLoadListener
import admedia.NativeMediaData
import adview.MediaMode
import aliases.TypeAliasDecl
import analytics.Analytics
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.LongSparseArray
import androidx.core.content.res.a_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import assembly.CompositeProvider
import attachments.AttachmentPicker
import attribution.ReferrerRequest
import audio.AudioCodecRenderer
import audio.AudioEventTask
import binding.LinkedProvider
import cache.BoundedCache
import chat.ChatFragment
import chat.ChatListFragment
import chat.ChatManager
import chat.MessageListener
import com.dalralin.android.bonus.BonusManager
import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.main.MainActivity
import com.dalralin.android.profile.DetailsStep
import com.dalralin.android.profile.PhotoStep
import com.dalralin.android.profile.ProfileFragment
import com.dalralin.android.profile.ProfileListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.identity_credentials.zza
import com.google.android.gms.internal.identity_credentials.zzc
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.ironsource.Vh
import common.DrmConstants
import common.ParseError
import component.ComponentModule
import conversation.ConversationFragment
import credentials.CredentialCallback
import credentials.CredentialClient
import credentials.CredentialService
import credentials.CredentialServiceProxy
import dash.DashSource
import dash.IsoTimeParser
import declarations.ConstructorDecl
import declarations.GetterDecl
import declarations.ModuleDecl
import declarations.PackageFragmentDecl
import declarations.PackageViewDecl
import declarations.PropertyDecl
import declarations.ReceiverDecl
import declarations.SetterDecl
import declarations.TypeParameterDecl
import declarations.ValueParameterDecl
import declarations.VariableDecl
import delayed.DelayedTask
import descriptors.ClassDecl
import descriptors.DescriptorVisitor
import descriptors.FunctionDecl
import di.Memoizer
import drm.DrmConfig
import drm.DrmListener
import errors.StaleManifestException
import events.EventTask
import factory.InstanceFactory
import graph.NeighborProvider
import io.bidmachine.nativead.view.MediaView
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javaresolve.LazyClassScopes
import kotlin.math.min
import loader.LoadCallback
import loader.LoadRunner
import loader.LoadTask
import loader.ParsedLoadTask
import loader.UnexpectedLoadException
import loaderror.RetryDecision
import logging.AppLog
import login.LoginFragment
import mainscreen.MainTask
import manifest.StreamManifest
import matches.MatchesFragment
import media.BackgroundTask
import media.VideoLoader
import metrics.PlaybackMetrics
import mirror.MirrorRepository
import model.Account
import model.Conversation
import model.ListItem
import model.Message
import model.MessageEvent
import photos.PhotoFragment
import photos.PhotoTask
import profilesetup.ProfileSetupFragment
import providers.DerivedProvider
import referral.Referral
import reflection.DeclarationContainer
import reflection.FunctionRef
import reflection.MutablePropertyRef0
import reflection.MutablePropertyRef1
import reflection.MutablePropertyRef2
import reflection.PropertyRef0
import reflection.PropertyRef1
import reflection.PropertyRef2
import reflection.ReflectionError
import runtime.AppProvider
import runtime.CodeTask
import source.LoadEvent
import sources.ReferralSource
import tasks.ConversationTask
import upstream.CleartextBlockedException
import upstream.DataSourceError
import util.MediaLog
import util.MediaUtil
import wiring.RootProvider

/**
 * Dispatches and registers callbacks; [kind] selects the role each instance plays.
 */
class TaskDispatcher : OnApplyWindowInsetsListener, ViewBinding, DescriptorVisitor<Any?, Unit>,
    NeighborProvider<Any?>, PickListener, LoadCallback<LoadTask>, StepListener, LoginListener,
    ProgressListener, VideoLoadListener, RemoteCall<CredentialClient, Any?>, ProfileListener {

    /**
     * Fixed at construction and compared against literal codes in onCancelled, onPicked and
     * onSuccess; constructors that take no kind set their own code.
     */
    @JvmField
    val kind: Int

    /**
     * The object the callbacks act on; its required type depends on which callback runs, and a
     * mismatch fails at the cast.
     */
    @JvmField
    var target: Any? = null

    /**
     * Stores only the kind and leaves target null, so any callback that casts target fails unless
     * target is assigned afterwards.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    private fun noOp() {}

    /**
     * Needs target to be a View, as set by the LinearLayout/ViewGroup constructor, which stores
     * the group.
     */
    override fun getRoot(): View {
        return target as View
    }

    override fun onLoadStarted(task: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val loadable = task as ParsedLoadTask
        val mediaSource = target as DashSource
        val event: LoadEvent
        // On the first attempt only the request spec is used; on retries the event is built from
        // the data source's last response headers and the elapsed duration.
        if (retryCount == 0) {
            event = LoadEvent(loadable.dataSpec)
        } else {
            event = LoadEvent(loadable.dataSource.lastResponseHeaders, loadDurationMs)
        }
        // Reports the start with no track details: -1, null and 0 fill the track fields, and both
        // media times are TIME_UNSET.
        mediaSource.eventDispatcher.loadStarted(
            event, loadable.type, -1, null, 0, null, TIME_UNSET, TIME_UNSET, retryCount
        )
    }

    /**
     * Getters, setters and constructors all go through visitFunction, so each becomes a
     * FunctionRef on the same container.
     */
    override fun visitGetter(descriptor: GetterDecl, data: Unit): Any? {
        return visitFunction(descriptor, data)
    }

    /**
     * Package, variable, type parameter, receiver, type alias, module and value parameter
     * descriptors all yield null.
     */
    override fun visitPackageFragment(descriptor: PackageFragmentDecl, data: Unit): Any? {
        return null
    }

    override fun visitPackageView(descriptor: PackageViewDecl, data: Unit): Any? {
        return null
    }

    fun addListener(listener: DrmListener) {}

    /**
     * Adds the listener to the set for this event type, creating the set on first use; because the
     * store is a set, adding the same listener again leaves one entry.
     */
    fun register(listener: MessageListener, type: Int) {
        synchronized(TaskDispatcher::class.java) {
            prefsKey(type).add(listener)
        }
    }

    fun getMetrics(): PlaybackMetrics? {
        return null
    }

    fun getDrmConfig(): DrmConfig {
        return target as DrmConfig
    }

    /**
     * Get-or-create on the map held in target, which exists only for the kind constructor with a
     * kind other than 19. Callers hold the class lock, which makes the check and the insert one
     * step. Example: the first call with tag 3 stores a new empty set, and later calls return that
     * same set.
     */
    @Suppress("UNCHECKED_CAST")
    fun prefsKey(tag: Int): HashSet<MessageListener> {
        val consentForm = target as ConcurrentHashMap<Int, HashSet<MessageListener>>

        var keys = consentForm[tag]
        if (keys == null) {
            keys = HashSet()
            consentForm[tag] = keys
        }
        return keys
    }

    fun getSchemeUuid(): UUID {
        return DrmConstants.SCHEME_UUID
    }

    fun getCryptoType(): Int {
        return 1
    }

    /**
     * Each call starts a new thread running BackgroundTask with this dispatcher and the three
     * arguments, and nothing waits for it.
     */
    fun clear_log_file(code: Int, first: String, second: String) {
        Thread(BackgroundTask(this, code, first, second)).start()
    }

    /**
     * Calls remember only when verification succeeds; the verification result, success or failure,
     * is returned unchanged.
     */
    suspend fun verifyAndRemember(value: String, extra: Int?): Result<Unit> {
        val repository = target as AccountRepository
        val result = repository.verify(value)
        if (result.isSuccess) {
            repository.remember(value, extra)
        }
        return result
    }

    /**
     * Needs a MirrorRepository target, as set by its own constructor with kind 4.
     */
    suspend fun loadMirrors(): Result<*> {
        return (target as MirrorRepository).load()
    }

    /**
     * Logs the sink error, then posts an AudioEventTask to the renderer's event handler; if that
     * handler is null, nothing is posted.
     */
    fun testState_creation_failed(apiError: Exception) {
        MediaLog.error(
            "MediaCodecAudioRenderer",
            "Audio sink error",
            apiError
        )
        val eventDispatcher = (target as AudioCodecRenderer).eventDispatcher
        eventDispatcher.handler?.post(AudioEventTask(eventDispatcher, apiError, 8))
    }

    /**
     * The latch is counted down only after the referral is stored in params and saved, so a thread
     * waiting on the latch finds the referral in place.
     */
    fun onReferrerRetrieved(clickTime: Long, installTime: Long, referrer: String) {
        Log.d("AttributionParams", "Retrieved referral from Play Store - $referrer")
        val request = target as ReferrerRequest
        val params = request.params
        val referral = Referral(ReferralSource.PlayStore, referrer, clickTime, installTime)
        params.referral = referral
        referral.saveTo(params.storage)
        request.latch.countDown()
    }

    fun removeListener(listener: DrmListener) {}

    /**
     * Removes the listener from the set for tag under the class lock; the set itself stays in the
     * map, even when empty.
     */
    fun prefsKey(key: MessageListener, tag: Int) {
        synchronized(TaskDispatcher::class.java) {
            prefsKey(tag).remove(key)
        }
    }

    fun requiresSecureDecoder(mimeType: String): Boolean {
        return false
    }

    /**
     * Takes a snapshot of the listener set under the lock and notifies outside it, so listeners
     * can register or unregister during delivery without changing this pass. Returns at once when
     * no listener is registered for the event's type.
     */
    fun dispatch(event: MessageEvent, sender: MessageListener?) {
        val listeners = synchronized(TaskDispatcher::class.java) {
            val set = prefsKey(event.type)
            if (set.size == 0) {
                return
            }
            ArrayList(set)
        }
        for (listener in listeners) {
            // The sender is skipped by reference comparison, so it does not receive its own event.
            if (sender !== listener) {
                // The listener's kind decides its owner type: 0 is a ChatManager, 1 a
                // ChatListFragment, 2 a ConversationFragment, 3 a ProfileFragment, and any other
                // value a MatchesFragment.
                when (listener.kind) {
                    0 -> {
                        val manager = listener.owner as ChatManager
                        // Only events of type 3 carry a message to store.
                        val message: Message? = if (event.type != 3) {
                            null
                        } else {
                            val created: Message
                            // With no attachment the four-argument Message is built; otherwise the
                            // five-argument form is used with a null fourth argument, and
                            // contentType is then set to 2.
                            if (event.attachmentType == 0) {
                                created = Message(event.timestamp, event.contact.id, event.text, 14)
                            } else {
                                created = Message(event.timestamp, event.contact.id, event.text, null, 14)
                                created.contentType = 2
                            }
                            // An incoming message starts unsent and unread, and its time field is
                            // taken from the local clock.
                            created.sent = false
                            created.read = false
                            created.time = System.currentTimeMillis()
                            created
                        }
                        // Looks the conversation up by the message's conversation id. On a miss it
                        // creates an empty one with -1 for the oldest message id and the scroll
                        // position, marked incomplete, and stores it under its own id after
                        // setContact.
                        var conversation = manager.conversations[message!!.conversationId] as Conversation?
                        if (conversation == null) {
                            conversation = Conversation()
                            conversation.messages = ArrayList()
                            conversation.messagesById = LongSparseArray()
                            conversation.oldestMessageId = -1L
                            conversation.scrollPosition = -1
                            conversation.complete = false
                            conversation.setContact(event.contact)
                            manager.conversations[conversation.id] = conversation
                        }
                        // After the message is added, the sender's contact is touched and
                        // listeners are notified with a one-element list of changed messages.
                        conversation.addMessage(message)
                        manager.touchContact(message.senderId)
                        val changed = ArrayList<Message>()
                        changed.add(message)
                        manager.notifyListeners(32, 101, message.conversationId, changed, false)
                        continue
                    }
                    1 -> {
                        val fragment = listener.owner as ChatListFragment
                        // Posts to the UI thread only when the fragment is attached, the event
                        // names a contact, the manager has a conversation for it, and the adapter
                        // already lists that contact.
                        if (fragment.isAdded && event.contact != null) {
                            val conversation = ChatManager.getInstance().getConversation(event.contact.id)
                            val known = fragment.adapter.itemsById.containsKey(event.contact.id)
                            if (conversation != null && known) {
                                fragment.hostActivity.runOnUiThread(ConversationTask(fragment, conversation, event, 7))
                            }
                        }
                        continue
                    }
                    2 -> {
                        val fragment = listener.owner as ConversationFragment
                        // Posts only when the fragment is attached and the event names a contact.
                        if (fragment.isAdded && event.contact != null) {
                            fragment.hostActivity.runOnUiThread(EventTask(17, fragment, event))
                        }
                        continue
                    }
                    3 -> {
                        val fragment = listener.owner as ProfileFragment
                        // Reacts only once a profile is loaded and the event's contact is the user
                        // this fragment shows.
                        if (fragment.isAdded && fragment.profile != null) {
                            val contact = event.contact
                            if (contact != null && contact.id == fragment.userId) {
                                fragment.hostActivity.runOnUiThread(a_2(19, fragment, event))
                            }
                        }
                        continue
                    }
                    else -> {
                        val fragment = listener.owner as MatchesFragment
                        if (fragment.isAdded) {
                            // A null contact moves on to the next listener; an item is updated
                            // only when the fragment already lists that contact.
                            val contact = event.contact ?: continue
                            val item = fragment.itemsById[contact.id] as ListItem?
                            if (item != null) {
                                fragment.hostActivity.runOnUiThread(Vh(fragment, item, event, 18))
                            }
                        }
                        continue
                    }
                }
            }
        }
    }

    /**
     * Kind 11 re-enables the chat send and attach buttons. Kind 13 posts PhotoTask 1, or records
     * pendingAction 14 instead when the fragment is detached. Every other kind does nothing.
     */
    override fun onCancelled() {
        when (kind) {
            11 -> {
                val fragment = target as ChatFragment
                fragment.sendButton.isEnabled = true
                fragment.attachButton.isEnabled = true
                return
            }
            13 -> {
                val fragment = target as PhotoFragment
                if (!fragment.isAdded) {
                    fragment.pendingAction = 14
                } else {
                    fragment.hostActivity.runOnUiThread(PhotoTask(this, 1))
                }
                return
            }
            else -> return
        }
    }

    /**
     * Fills a parcel with the interface token, then with the callback that wraps source and the
     * request, in that order, and transacts with code 1 on the credential service; a binder
     * failure surfaces as RemoteException.
     */
    @Throws(RemoteException::class)
    override fun accept(client: CredentialClient, source: TaskCompletionSource<Any?>) {
        val request = target as GetCredentialRequest
        val callback = CredentialCallback(source)
        val service: zza = client.service as CredentialService as CredentialServiceProxy
        val parcel = service.obtainAndWriteInterfaceToken()
        zzc.zzc(parcel, callback)
        zzc.zzb(parcel, request)
        service.transactAndReadExceptionReturnVoid(1, parcel)
    }

    /**
     * Hands the loadable and the measured load duration to the source.
     */
    override fun onLoadCanceled(task: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadable = task as ParsedLoadTask
        (target as DashSource).handleLoadCanceled(loadable, loadDurationMs)
    }

    override fun visitVariable(descriptor: VariableDecl, data: Unit): Any? {
        return null
    }

    override fun onPicked(uris: List<Uri?>) {
        when (kind) {
            11 -> {
                val fragment = target as ChatFragment
                // Without a chat partner the pick is treated as a cancel, which for kind 11
                // re-enables the buttons.
                if (fragment.partner == null) {
                    onCancelled()
                } else {
                    for (uri in uris) {
                        // URIs that do not decode to a bitmap are skipped.
                        val bitmap = com.bumptech.glide.f_2.A(fragment.hostActivity.contentResolver, uri) ?: continue
                        val stream = ByteArrayOutputStream()
                        // Compresses at JPEG quality 100 and encodes with Base64 flag 0, which is
                        // Base64.DEFAULT and wraps lines. A data URI prefix then lets the text
                        // carry the image, while the bitmap is also kept on the message.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val encoded = Base64.encodeToString(stream.toByteArray(), 0)
                        val data = "data:image/jpg;base64,$encoded"
                        // The id comes from the manager's shared atomic counter, so each picked
                        // image gets its own id.
                        val message = Message(
                            ChatManager.getInstance().messageCounter.incrementAndGet(),
                            fragment.partner.id,
                            data,
                            bitmap,
                            12
                        )
                        fragment.messageAdapter.append(message)
                        fragment.sendButton.isEnabled = true
                        fragment.attachButton.isEnabled = true
                        ChatManager.getInstance().sendMessage(message)
                    }
                    // After every image is queued, DelayedTask 21 runs 300 ms later on the
                    // fragment's handler.
                    fragment.handler.postDelayed(DelayedTask(this, 21), 300L)
                }
                return
            }
            else -> {
                // Other kinds add each non-null URI to the attachment adapter once and skip
                // duplicates. Example: with two URIs already listed, a new one is appended and
                // index 2 is reported as inserted.
                for (uri in uris) {
                    val adapter = (target as AttachmentPicker).adapter
                    if (uri != null) {
                        val picked = adapter.uris
                        if (picked.contains(uri)) {
                            continue
                        }
                        picked.add(uri)
                        adapter.notifyItemInserted(picked.size - 1)
                    }
                }
                return
            }
        }
    }

    /**
     * Switches the view to image mode when the video cannot be loaded.
     */
    override fun onVideoLoadFailed(loader: VideoLoader) {
        AdLogger.log("MediaView video is not loaded")
        val mediaView = target as MediaView
        mediaView.l(MediaMode.Image)
        mediaView.s = false
    }

    override fun visitTypeParameter(descriptor: TypeParameterDecl, data: Unit): Any? {
        return null
    }

    /**
     * The new PhotoStep receives the editor's own profileData object, so edits made in the step
     * land on the same data.
     */
    override fun onAddPhotos() {
        val step = PhotoStep()
        val editor = target as ProfileSetupFragment
        step.profileData = editor.profileData
        editor.showStep(step)
    }

    /**
     * When the fragment is detached, pendingAction 13 is recorded and nothing is posted; otherwise
     * PhotoTask 3 runs on the UI thread.
     */
    override fun onReady() {
        val fragment = target as PhotoFragment
        if (!fragment.isAdded) {
            fragment.pendingAction = 13
            return
        }
        fragment.hostActivity.runOnUiThread(PhotoTask(this, 3))
    }

    /**
     * The avatar comes from the main photo's bitmap, or is cleared when there are no photos or the
     * main photo has no bitmap. Award 8 is given when exactly one photo exists and 16 for two or
     * more, and this runs on every change.
     */
    override fun onPhotosChanged() {
        val editor = target as ProfileSetupFragment
        val photos = editor.user.photos
        if (photos != null && photos.size != 0) {
            val photo = editor.user.mainPhoto()
            val bitmap = photo?.bitmap
            if (bitmap != null) {
                ProfileSetupFragment.setAvatar(editor, bitmap)
            } else {
                ProfileSetupFragment.setAvatar(editor, null)
            }
            if (editor.user.photos.size == 1) {
                BonusManager.getInstance().award(8)
            } else {
                BonusManager.getInstance().award(16)
            }
        } else {
            ProfileSetupFragment.setAvatar(editor, null)
        }
    }

    /**
     * Chooses the reference class from mutability and the number of receivers present. Example: a
     * var with both a dispatch and an extension receiver counts 2 and becomes MutablePropertyRef2,
     * while a val with neither counts 0 and becomes PropertyRef0.
     */
    override fun visitProperty(descriptor: PropertyDecl, data: Unit): Any? {
        val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        val container = target as DeclarationContainer
        if (descriptor.isVar) {
            if (receiverCount == 0) {
                return MutablePropertyRef0(container, descriptor)
            }
            if (receiverCount == 1) {
                return MutablePropertyRef1(container, descriptor)
            }
            if (receiverCount == 2) {
                return MutablePropertyRef2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return PropertyRef0(container, descriptor)
            }
            if (receiverCount == 1) {
                return PropertyRef1(container, descriptor)
            }
            if (receiverCount == 2) {
                return PropertyRef2(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor")
    }

    override fun visitConstructor(descriptor: ConstructorDecl, data: Unit): Any? {
        return visitFunction(descriptor, data)
    }

    /**
     * Binds the declaration to the container held in target, which the DeclarationContainer
     * constructor sets.
     */
    override fun visitFunction(descriptor: FunctionDecl, data: Unit): Any? {
        return FunctionRef(target as DeclarationContainer, descriptor)
    }

    /**
     * Allocates the layout's rect on first use and fills it from four inset values. Drawing is
     * then switched off when insets.m() is false or layout.a is null, and a redraw is requested on
     * the next animation frame.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as ScrimInsetsFrameLayout
        if (layout.b == null) {
            layout.b = Rect()
        }
        layout.b.set(insets.i(), insets.k(), insets.j(), insets.h())
        layout.e(insets)
        layout.setWillNotDraw(!insets.m() || layout.a == null)
        layout.postInvalidateOnAnimation()
        return insets.c()
    }

    override fun visitReceiver(descriptor: ReceiverDecl, data: Unit): Any? {
        return null
    }

    /**
     * Logs the code, then posts a CodeTask with it only while the fragment is attached and still
     * has an activity.
     */
    override fun onLoginError(code: Int) {
        Analytics.logEvent(null, "login_loginError")
        AppLog.tree.log("errCode=$code")
        val fragment = target as LoginFragment
        if (fragment.isAdded && fragment.activity != null) {
            fragment.hostActivity.runOnUiThread(CodeTask(this, code, 3))
        }
    }

    /**
     * Schedules the activity's retry task 10 seconds later; both the handler and the task must be
     * non-null, or this throws.
     */
    override fun onError(message: String) {
        val activity = target as MainActivity
        activity.retryHandler!!.postDelayed(activity.retryTask!!, 10000L)
    }

    override fun onSuccess() {
        when (kind) {
            20 -> {
                Analytics.logEvent(null, "login_loginSuccess")
                val fragment = target as LoginFragment
                if (fragment.isAdded) {
                    val application = AppProvider.application()
                    // The account's user is set as the current user first, then the login state is
                    // persisted and cleared. The fragment's listener must be a
                    // RegisterOrLoginActivity for openMain to be reached.
                    val state = fragment.loginState
                    application.setCurrentUser((state.account as Account).user)
                    state.persist()
                    state.clear()
                    (fragment.listener as RegisterOrLoginActivity).openMain()
                }
                return
            }
            else -> {
                // Other kinds treat target as MainActivity: they post MainTask 7 and, as onError
                // does, schedule the retry task again 10 seconds later.
                val activity = target as MainActivity
                activity.runOnUiThread(MainTask(activity, 7))
                activity.retryHandler!!.postDelayed(activity.retryTask!!, 10000L)
                return
            }
        }
    }

    /**
     * Stores the loaded URI on the native media data when it exists, then calls mediaView.g() in
     * either case.
     */
    override fun onVideoLoaded(loader: VideoLoader, uri: Uri?) {
        AdLogger.log("MediaView video is loaded")
        val mediaView = target as MediaView
        val media = mediaView.nativeMediaData
        if (media != null) {
            (media as NativeMediaData).videoUri = uri
        }
        mediaView.g()
    }

    /**
     * From the photo step it moves on to a DetailsStep with the same profileData. From any other
     * step it saves and closes the step, and refreshes the user only if onCompleted has already
     * marked the editor completed and a user exists.
     */
    override fun onNext() {
        val editor = target as ProfileSetupFragment
        if (editor.currentStep is PhotoStep) {
            val step = DetailsStep()
            step.profileData = editor.profileData
            editor.showStep(step)
            return
        }
        editor.saveStep()
        editor.closeStep()
        if (editor.completed && editor.user != null) {
            editor.refreshUser()
        }
    }

    /**
     * Maps a class to the lazy scopes of its direct superclasses, as edges for a graph walk. A
     * supertype is left out when its classifier is missing or is not a class declaration, or when
     * its scope resolves to null.
     */
    override fun neighbors(node: Any?): Iterable<Any?> {
        val classDecl = node as ClassDecl
        val resolver = target as LazyClassScopes
        val supertypes = classDecl.typeConstructor.supertypes
        val scopes = ArrayList<Any?>()
        for (supertype in supertypes) {
            val classifier = supertype.constructorRef.declaration
            val original = classifier?.original
            val superClass = original as? ClassDecl
            val scope = if (superClass != null) resolver.scopeFor(superClass) else null
            if (scope != null) {
                scopes.add(scope)
            }
        }
        return scopes
    }

    override fun visitTypeAlias(descriptor: TypeAliasDecl, data: Unit): Any? {
        return null
    }

    override fun onLoadError(
        task: LoadTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): RetryDecision {
        val loadable = task as ParsedLoadTask
        val mediaSource = target as DashSource
        val event = LoadEvent(loadable.dataSource.lastResponseHeaders, loadDurationMs)
        var retryDelayMs = TIME_UNSET
        // Parse errors, missing files, blocked cleartext and unexpected load failures are fatal at
        // once, with no search of the cause chain.
        if (error !is ParseError && error !is FileNotFoundException && error !is CleartextBlockedException
            && error !is UnexpectedLoadException
        ) {
            // A position-out-of-range failure anywhere in the cause chain is not retried.
            var cause: Throwable? = error
            while (cause != null) {
                if (cause is DataSourceError && cause.reason == 2008) {
                    break
                }
                cause = cause.cause
            }
            // The delay grows by one second per earlier error and is capped at 5 s. Example:
            // errorCount 1 gives 0 ms, 3 gives 2000 ms, and 8 gives min(7000, 5000) = 5000 ms.
            if (cause == null) {
                retryDelayMs = min((errorCount - 1) * 1000, 5000).toLong()
            }
        }
        val action: RetryDecision
        // A delay still equal to TIME_UNSET means no retry; the flag passed to loadError is true
        // exactly when no retry is scheduled.
        if (retryDelayMs == TIME_UNSET) {
            action = LoadRunner.DONT_RETRY_FATAL
        } else {
            action = RetryDecision(retryDelayMs, 0, false)
        }
        val handled = !action.isRetry()
        mediaSource.eventDispatcher.loadError(event, loadable.type, error, handled)
        return action
    }

    /**
     * Reports the completion and aligns the new manifest's periods with the old ones. Out-of-sync
     * or stale dynamic manifests are rejected; otherwise the manifest is installed and the clock
     * offset is resolved before processing.
     */
    override fun onLoadCompleted(task: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadable = task as ParsedLoadTask
        val mediaSource = target as DashSource
        val event = LoadEvent(loadable.dataSource.lastResponseHeaders, loadDurationMs)
        mediaSource.eventDispatcher.loadCompleted(
            event, loadable.type, -1, null, 0, null, TIME_UNSET, TIME_UNSET
        )
        val newManifest = loadable.result as StreamManifest
        val oldManifest = mediaSource.manifest
        // Counts the old periods that start before the new first period, since those have dropped
        // off. Example: old periods at 0, 10000 and 20000 ms against a new first period at 10000
        // ms give removedPeriodCount 1.
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newPeriodStartMs = newManifest.getPeriod(0).startMs
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount &&
            mediaSource.manifest.getPeriod(removedPeriodCount).startMs < newPeriodStartMs
        ) {
            removedPeriodCount++
        }
        if (newManifest.dynamic) {
            var stale = true
            // More remaining old periods than the new manifest holds means out of sync. Example: 3
            // old periods with 1 removed leave 2, which is more than 1 new period, so the load
            // counts as stale.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                MediaLog.warn("DashMediaSource", "Loaded out of sync manifest")
            } else {
                val expiredPublishTimeUs = mediaSource.expiredManifestPublishTimeUs
                // publishTimeMs is scaled to microseconds for the comparison. No recorded expiry,
                // or a newer publish time, accepts the manifest and resets the reload counter.
                if (expiredPublishTimeUs == TIME_UNSET || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    mediaSource.staleManifestReloadAttempt = 0
                    stale = false
                } else {
                    MediaLog.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " +
                            mediaSource.expiredManifestPublishTimeUs
                    )
                }
            }
            if (stale) {
                // Reload a stale manifest a limited number of times before failing.
                if (mediaSource.staleManifestReloadAttempt++ <
                    mediaSource.loadErrorPolicy.minimumRetryCount(loadable.type)
                ) {
                    val delayMs = min((mediaSource.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                    mediaSource.handler.postDelayed(mediaSource.refreshManifestRunnable, delayMs)
                    return
                }
                mediaSource.manifestFatalError = StaleManifestException()
                return
            }
        }
        mediaSource.manifest = newManifest
        // A static manifest clears the pending-load flag; a dynamic one keeps its current value.
        mediaSource.manifestLoadPending = newManifest.dynamic and mediaSource.manifestLoadPending
        // The start time is the completion time minus the load duration.
        mediaSource.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        mediaSource.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // Moving firstPeriodId forward by the removed count keeps the ids of the surviving periods
        // the same across refreshes.
        mediaSource.firstPeriodId += removedPeriodCount
        // The URI is replaced only while it is still the same object this load used, so a URI
        // changed meanwhile is kept. The manifest's own location is preferred over the last opened
        // URI.
        synchronized(mediaSource.manifestUriLock) {
            if (loadable.dataSpec.uri === mediaSource.manifestUri) {
                val location = mediaSource.manifest.location
                mediaSource.manifestUri = location ?: loadable.dataSource.lastOpenedUri
            }
        }
        val manifest = mediaSource.manifest
        // For a dynamic manifest with no known clock offset, the offset is resolved first. Direct
        // schemes parse the value inline, HTTP schemes fetch it, NTP or absent timing falls back
        // to an NTP lookup, and unknown schemes report an error.
        if (manifest.dynamic && mediaSource.elapsedRealtimeOffsetMs == TIME_UNSET) {
            val utcTiming = manifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.schemeIdUri
                if (scheme == "urn:mpeg:dash:utc:direct:2014" || scheme == "urn:mpeg:dash:utc:direct:2012") {
                    try {
                        // The offset is the parsed server time minus the load end time. Example:
                        // 1,000,500 ms parsed against a load end of 1,000,000 ms gives 500 ms.
                        mediaSource.elapsedRealtimeOffsetMs =
                            MediaUtil.parseXsDateTime(utcTiming.value) - mediaSource.manifestLoadEndTimestampMs
                        mediaSource.processManifest(true)
                    } catch (e: ParseError) {
                        mediaSource.onUtcTimestampResolutionError(e)
                    }
                } else if (scheme == "urn:mpeg:dash:utc:http-iso:2014" || scheme == "urn:mpeg:dash:utc:http-iso:2012") {
                    mediaSource.resolveUtcTimingElementHttp(utcTiming, IsoTimeParser())
                } else if (scheme == "urn:mpeg:dash:utc:http-xsdate:2014" ||
                    scheme == "urn:mpeg:dash:utc:http-xsdate:2012"
                ) {
                    mediaSource.resolveUtcTimingElementHttp(utcTiming, com.google.android.material.shape.f_2())
                } else if (scheme == "urn:mpeg:dash:utc:ntp:2014" || scheme == "urn:mpeg:dash:utc:ntp:2012") {
                    mediaSource.loadNtpTimeOffset()
                } else {
                    mediaSource.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
                }
            } else {
                mediaSource.loadNtpTimeOffset()
            }
        } else {
            mediaSource.processManifest(true)
        }
    }

    override fun visitModule(descriptor: ModuleDecl, data: Unit): Any? {
        return null
    }

    override fun visitValueParameter(descriptor: ValueParameterDecl, data: Unit): Any? {
        return null
    }

    /**
     * Marks the editor completed, which onNext checks before refreshing the user, then awards 32
     * and 64 independently when a description and preferences exist.
     */
    override fun onCompleted() {
        val editor = target as ProfileSetupFragment
        editor.completed = true
        if (editor.user.hasDescription()) {
            BonusManager.getInstance().award(32)
        }
        if (editor.user.hasPreferences()) {
            BonusManager.getInstance().award(64)
        }
    }

    override fun visitSetter(descriptor: SetterDecl, data: Unit): Any? {
        return visitFunction(descriptor, data)
    }

    /**
     * Unlike onReady and onCancelled, a detached fragment records no pending action here.
     */
    override fun onUpdated() {
        val fragment = target as PhotoFragment
        if (!fragment.isAdded) {
            return
        }
        fragment.hostActivity.runOnUiThread(PhotoTask(this, 0))
    }

    /**
     * Only the group becomes target, and getRoot returns it.
     */
    constructor(layout: LinearLayout, group: ViewGroup, kind: Int) {
        this.kind = kind
        target = group
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds a provider chain in which each step feeds the next. first goes into second, second
     * and third go into the composite, and the composite goes into the root provider kept as
     * target. Every provider passes through Memoizer.wrap before use.
     */
    constructor(module: ComponentModule) {
        kind = 23
        val moduleFactory = InstanceFactory(module)
        val first = Memoizer.wrap(DerivedProvider(moduleFactory, 1))
        val second = Memoizer.wrap(LinkedProvider(20, moduleFactory, first))
        val third = Memoizer.wrap(DerivedProvider(moduleFactory, 0))
        val combined = Memoizer.wrap(CompositeProvider(second, third, moduleFactory, 23))
        target = Memoizer.wrap(RootProvider(combined, 27))
    }

    constructor(mirrorRepository: MirrorRepository) {
        kind = 4
        target = mirrorRepository
    }

    constructor(container: DeclarationContainer) {
        kind = 7
        target = container
    }

    /**
     * Kind 19 gets a BoundedCache, and every other kind gets the listener map that prefsKey
     * requires; this includes the shared instance, built with kind 0.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> target = BoundedCache(5, 1.0f, false)
            else -> target = ConcurrentHashMap<Int, HashSet<MessageListener>>()
        }
    }

    /**
     * Keeps only the scheme UUID as target, with kind 1.
     */
    constructor(schemeUuid: UUID, flags: Int, data: ByteArray, uuids: Array<UUID>) {
        kind = 1
        target = schemeUuid
    }

    companion object {
        /**
         * Long.MIN_VALUE + 1, the sentinel for an unset time or delay, checked by equality in the
         * loader callbacks.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Volatile, so a thread that reads a non-null value sees a fully constructed dispatcher.
         */
        @Volatile
        @JvmField
        var instance: TaskDispatcher? = null

        @JvmField
        var instanceFallback: TaskDispatcher? = null

        /**
         * Double-checked creation under the class lock, the same lock that guards the listener
         * registry; the shared instance has kind 0 and so a ConcurrentHashMap target.
         */
        @JvmStatic
        fun getInstance(): TaskDispatcher {
            if (instance == null) {
                synchronized(TaskDispatcher::class.java) {
                    if (instance == null) {
                        instance = TaskDispatcher(0)
                    }
                }
            }
            return instance!!
        }
    }
}
