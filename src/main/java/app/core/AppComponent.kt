/*
 * Builds and wires the app's shared services. Each provider field pairs this component with one
 * ServiceFactory index, and the create methods assemble per-call objects from the context in
 * module and from those providers. Shared values, such as the config repository from index 2, are
 * read through get() and cast to a concrete type, so each index and cast must match what
 * ServiceFactory returns for it. createNetworkConfig is the common building block: the email
 * verification state, the banner loader and the confirm-email mediator each start from a fresh
 * NetworkConfig rather than a shared one.
 */
package app.core

import V7.a_2
import V7.b_2
import appmodule.ApplicationHolder
import auth.AuthService
import authrepo.AuthRepository
import app.bridge.CallbackAdapter
import app.bridge.EventBridge
import app.binding.CallbackDispatcher
import common.AppRuntime
import components.ComponentHolder
import config.ConfigRepository
import connectivity.ConnectivityProvider
import email.ConfirmEmailTimeMediator
import emailstore.EmailStore
import app.core2.AppHelper
import icons.IconAdapter
import injection.Injector
import network.NetworkConfig
import preferences.PreferenceProvider
import releasing.Releasable
import settings.SettingsLoader
import startup.Initializer
import app.adapter.TaggedAdapter
import verification.EmailVerificationState

internal class AppComponent(val module: ApplicationHolder): ApplicationComponent, Initializer, ComponentHolder, Injector, Releasable {
    private val self: AppComponent = this
    /**
     * Each provider is declared after every provider its factory index reads through this
     * component: index 1 reads 0, indices 2 and 7 read 3 and 4, and index 6 reads 7.
     */
    val purchaseManagerProvider: b_2<Any> = a_2.a(ServiceFactory(this, 0))
    val sessionProvider: b_2<Any> = a_2.a(ServiceFactory(this, 1))
    val cacheHolderProvider: b_2<Any> = a_2.a(ServiceFactory(this, 3))
    val moshiProvider: b_2<Any> = a_2.a(ServiceFactory(this, 4))
    val cacheRepositoryProvider: b_2<Any> = a_2.a(ServiceFactory(this, 2))
    val shapeProvider: b_2<Any> = a_2.a(ServiceFactory(this, 5))
    val mirrorRepositoryProvider: b_2<Any> = a_2.a(ServiceFactory(this, 7))
    /**
     * Unlike its neighbours, this is a bare ServiceFactory not passed through a_2.a, so every
     * get() runs index 6 again and builds a new MirrorAdapter.
     */
    val mirrorAdapterProvider: ServiceFactory = ServiceFactory(this, 6)
    val emailFlowProvider: b_2<Any> = a_2.a(ServiceFactory(this, 8))
    val confirmEmailTimeProvider: b_2<Any> = a_2.a(ServiceFactory(this, 9))

    public fun createNetworkConfig(): NetworkConfig {
        val authService = ApiClient.getRetrofit().create(AuthService::class.java)
        val cookieStorage = IconAdapter(authService, 15)
        val connectivity = ConnectivityProvider(module.context.also { AppRuntime.checkProvided(it) })
        val dispatcher = TaggedAdapter(connectivity, 9)
        return NetworkConfig(cookieStorage, false, dispatcher, 3)
    }

    public fun createAuthApi(): AuthRepository = AuthRepository(cacheRepositoryProvider.get() as ConfigRepository)

    public fun createMirrorService(): SettingsLoader {
        val repository = cacheRepositoryProvider.get() as ConfigRepository
        return SettingsLoader(repository)
    }

    /**
     * Builds a new state object on each call and fills it by assignment; the preference storage is
     * wrapped in two EventBridge layers before EmailStore receives it.
     */
    public fun createEmailVerificationState(): EmailVerificationState {
        val config = createNetworkConfig()
        val storageInner = PreferenceProvider(module.context.also { AppRuntime.checkProvided(it) })
        val storageMiddle = EventBridge(storageInner)
        val storageOuter = EventBridge(storageMiddle)
        val emailStore = EmailStore(storageOuter)
        val dispatcher = CallbackDispatcher.instance
        val callbackDispatcher = CallbackDispatcher(AppHelper(9), 7)
        val timeProvider = confirmEmailTimeProvider.get() as ConfirmEmailTimeMediator
        val mirrorService = createMirrorService()
        val state = EmailVerificationState()
        state.networkConfig = config
        state.emailStore = emailStore
        state.dispatcher = callbackDispatcher
        state.confirmTime = timeProvider
        state.mirror = mirrorService
        return state
    }

    companion object {
        @JvmStatic
        public fun newDefaultRepository(): CallbackAdapter = CallbackAdapter(AppHelper(9))
    }
}
