/*
 * Wires the application's fields once. On the first onCreate it takes repositories, custom config
 * and the ads manager from the AppComponentImpl that the AppComponentManager returns, and stores
 * them on the CuApplication subclass; Application.onCreate then runs on every call.
 */
package app.core

import android.app.Application
import android.content.Context
import app.ads2.AdsManager
import com.dalralin.android.CuApplication
import component.ComponentHolder
import customconfig.CustomConfigRepository
import holder.ApplicationHolder
import manager.AppComponentManager
import provider.Holder
import repository.AppRepository
import repository.SessionRepository
import storage.LocalStorage

abstract class BaseApplication : Application(), ComponentHolder {

    @JvmField
    var injected = false

    @JvmField
    val injector = AppComponentManager(Holder(this))

    final override fun getComponent(): Any? {
        return injector.getComponent()
    }

    override fun onCreate() {
        // The injected flag makes a second onCreate on the same instance skip all of the wiring.
        if (!injected) {
            injected = true

            val component = injector.getComponent() as AppComponent

            // Both casts throw ClassCastException unless the concrete application is a
            // CuApplication and the component is an AppComponentImpl.
            val application = this as CuApplication

            val impl = component as AppComponentImpl

            application.appRepository = impl.appRepositoryProvider.get() as AppRepository
            application.sessionRepository = impl.sessionRepositoryProvider.get() as SessionRepository
            application.defaultRepository = impl.newDefaultRepository()

            val customConfigRepository = impl.customConfigRepositoryProvider.get() as CustomConfigRepository

            val configHolder = org.chromium.net.b_2()

            configHolder.a = customConfigRepository

            application.customConfig = configHolder

            val appContext: Context = impl.contextModule.context

            ApplicationHolder.init(appContext)

            val localStorage = LocalStorage(appContext)
            val storageHolder = Holder(localStorage)

            // storage ends up as a Holder wrapping another Holder, which wraps the LocalStorage.
            application.storage = Holder(storageHolder)
            application.adsManager = impl.adsManagerProvider.get() as AdsManager
        }

        super.onCreate()
    }
}
