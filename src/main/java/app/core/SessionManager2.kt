/*
 * Keeps nine untyped fields that each method casts to the type it needs, so what an instance means
 * depends on how it was built. The nine-argument constructor fills the fields with deserializer
 * parts plus a TypeResolver and a MemberResolver, and createChild and derive build nested
 * instances from them. getInstance creates the no-argument singleton, whose fields hold
 * credentials, the login query, cookies, login state, a profile flow and the application, saved
 * through SharedPreferences. Calling a method whose casts do not match how the instance was filled
 * throws.
 */
package app.core

import actions.ViewAction
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dalralin.android.CuApplication
import container.ContainerSource
import counters.Counter
import descriptors.Declaration
import deserializer.Components
import deserializer.MemberResolver
import deserializer.TypeResolver
import events.EventStore
import handler.TaskHandler
import holder.ApplicationHolder
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import listener.ViewListener
import logging.AppLog
import members.MemberDeclaration
import metadata.MetadataVersion
import metadata.NameTable
import metadata.VersionRequirements
import model.Event
import model.LoginState
import model.UserProfile
import net.Api
import net.Downloader
import net.Request
import net.Response
import observer.Subscription
import org.json.JSONException
import org.json.JSONObject
import parser.SettingsParser
import settings.CacheBehavior
import settings.Settings
import settings.SettingsCache
import tables.TypeTableData
import tasks.BackgroundTask
import time.Clock
import views.ViewHelper

class SessionManager2 : ViewBinding {
    /**
     * Each field changes role with the instance. email holds the login email on the singleton but
     * the Components on a deserializer instance, and store may be a SettingsCache, EventStore,
     * VersionRequirements or ViewListener, depending on the method.
     */
    @JvmField
    var email: Any? = null
    @JvmField
    var password: Any? = null
    @JvmField
    var loginQuery: Any? = null
    @JvmField
    var cookies: Any? = null
    @JvmField
    var store: Any? = null
    @JvmField
    var loginState: Any? = null
    @JvmField
    var profile: Any? = null
    @JvmField
    var profileFlow: Any? = null
    @JvmField
    var context: Any? = null

    /**
     * Stores the deserializer parts in the generic fields in argument order. parentTypeResolver
     * and typeParameters go only to the new TypeResolver.
     */
    constructor(
        components: Components,
        nameResolver: NameTable,
        containingDeclaration: Declaration,
        typeTable: TypeTableData?,
        versionRequirementTable: VersionRequirements,
        metadataVersion: MetadataVersion,
        containerSource: ContainerSource?,
        parentTypeResolver: TypeResolver?,
        typeParameters: List<*>
    ) {
        this.email = components
        this.password = nameResolver
        this.loginQuery = containingDeclaration
        this.cookies = typeTable
        this.store = versionRequirementTable
        this.loginState = metadataVersion
        this.profile = containerSource
        // For a declaration named Foo the description reads Deserializer for "Foo". The container
        // text is either the fixed not-found marker or Class 'pkg.Foo', built from the source's
        // fully qualified name.
        val description = "Deserializer for \"" + containingDeclaration.getName() + "\""
        val containerDescription = if (containerSource == null) "[container not found]" else StringBuilder().append("Class '").append(containerSource.className().fqName().asString()).append('\'').toString()
        // The TypeResolver receives this while context is still unset. createChild later reads it
        // back from profileFlow and uses it as the parent resolver.
        this.profileFlow = TypeResolver(this, parentTypeResolver, typeParameters, description, containerDescription)
        this.context = MemberResolver(this)
    }

    constructor()

    /**
     * No view backs this binding, so asking for the root always throws.
     */
    override fun getRoot(): View = throw UnsupportedOperationException()

    /**
     * Reports 3 when there is no connected active network, and 1 when the application already has
     * a session for the stored email. Otherwise it returns at once and hands the callback to a
     * BackgroundTask on a new thread. context must be the CuApplication.
     */
    fun checkNetworkAndLoad(callback: LoginCallback) {
        val cuApplication: CuApplication = this.context as CuApplication
        val activeNetworkInfo: NetworkInfo? = (cuApplication.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
            callback.onResult(3)
        } else if (cuApplication.hasSession(this.email as String)) {
            callback.onResult(1)
        } else {
            Thread(BackgroundTask(14, this, callback)).start()
        }
    }

    /**
     * Acts only while the login status is 1. It updates the state with 4, the profile login and
     * whether the profile kind is 1, then commits. A missing profile throws inside the try and is
     * only logged.
     */
    fun finishLoginState() {
        val status = getLoginState().status
        if (status == 1) {
            try {
                val state = getLoginState()
                val userProfile = this.profile as UserProfile
                state.update(4, userProfile.login, userProfile.kind == 1)
                getLoginState().commit()
            } catch (e: Exception) {
                AppLog.error(e)
            }
        }
    }

    /**
     * Adds the remember flag once and keeps the widened query, so "u=a&p=b" becomes
     * "u=a&p=b&remember=on" for this call and later ones. A query that already contains remember
     * is sent unchanged. Returns whether the login response carried cookies, or false when there
     * is no query or the call throws.
     */
    fun loginWithRemember(): Boolean {
        val query: String? = this.loginQuery as String?
        if (query == null) {
            return false
        }
        if (!query.contains("remember")) {
            val sb: StringBuilder = StringBuilder()
            sb.append(this.loginQuery as String?)
            sb.append("&remember=on")
            this.loginQuery = sb.toString()
        }
        return try {
            onCookies(Api.login(this.loginQuery as String))
        } catch (e: Exception) {
            AppLog.error(e)
            false
        }
    }

    /**
     * Returns cached settings only if lookup is not skipped, a cached JSON exists, and expiresAt
     * is not before now (unless expiration is ignored). For example, expiresAt 1000 at time 2000
     * yields null. store serves as the SettingsCache and loginQuery as the parser.
     */
    fun getCacheStore(behavior: CacheBehavior?): Settings? {
        var settings: Settings? = null
        try {
            if (CacheBehavior.SKIP_CACHE_LOOKUP == behavior) {
                return null
            }
            val json: JSONObject? = (this.store as SettingsCache).read()
            if (json == null) {
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "No cached settings data found.", null)
                }
                return null
            }
            val loaded: Settings = (this.loginQuery as SettingsParser).parse(json)
            logJson("Loaded cached settings: ", json)
            // the clock has to be present before the current time is read
            this.cookies as Clock
            val currentTimeMillis: Long = System.currentTimeMillis()
            if (CacheBehavior.IGNORE_CACHE_EXPIRATION != behavior && loaded.expiresAt < currentTimeMillis) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Cached settings have expired.", null)
                }
                return null
            }
            settings = loaded
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Returning cached settings.", null)
            }
            return loaded
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e)
            // settings is assigned only after every check has passed, so a failure while reading,
            // parsing or checking expiry returns null.
            return settings
        }
    }

    /**
     * Builds the store lazily with two empty queues and four counters, each loaded from the
     * counter preferences. store is assigned before the counters load, so a failure during loading
     * still leaves this store cached for later calls.
     */
    fun getEventStore(): EventStore {
        if ((this.store as EventStore?) == null) {
            val eventStore = EventStore()
            eventStore.pending = ConcurrentLinkedQueue<Any?>()
            eventStore.ready = ConcurrentLinkedQueue<Any?>()
            eventStore.likedCounter = Counter("likedCount", "likedHold", "likedCount")
            eventStore.likedYouMatchedCounter = Counter("likedYouMatchedCount", "likedYouMatchedHold", "likedYouMatchedCount")
            eventStore.messageCounter = Counter("msgCount", "msgHold", "msgCount")
            eventStore.visitorsCounter = Counter("visitorsCount", "visitorsHold", "visitorsCount")
            eventStore.application = ApplicationHolder.get()
            this.store = eventStore
            val preferences: SharedPreferences = (eventStore.application as CuApplication).counterPreferences()
            (eventStore.likedCounter as Counter).load(preferences)
            (eventStore.likedYouMatchedCounter as Counter).load(preferences)
            (eventStore.messageCounter as Counter).load(preferences)
            (eventStore.visitorsCounter as Counter).load(preferences)
        }
        return this.store as EventStore
    }

    fun getLoginState(): LoginState {
        if ((this.loginState as LoginState?) == null) {
            this.loginState = LoginState()
        }
        return this.loginState as LoginState
    }

    fun getSettings(): Settings? {
        return (this.profileFlow as AtomicReference<Settings?>).get()
    }

    /**
     * Uses a per-user preferences file named from the email, with each of | ? * < " : > + [ ] / '
     * replaced by an underscore, so a/b:c maps to user_a_b_c. Mode 0 is private.
     */
    fun getUserPreferences(): SharedPreferences {
        var str: String? = this.email as String?
        if (str == null) {
            str = ""
        }
        return (this.context as CuApplication).getSharedPreferences("user_" + Regex("[|?*<\":>+\\[\\]/']").replace(str, "_"), 0)
    }

    /**
     * Passes profilePath and profileQuery to io.bidmachine.t0_2.p, parses the body into a new
     * UserProfile, publishes it on the flow and returns true. profile is replaced before parsing,
     * so a parse failure leaves a partly filled profile unless clearOnError is true, which also
     * empties the flow. clearOnError must not be null, or the catch block itself throws.
     */
    fun loadProfile(clearOnError: Boolean?): Boolean {
        val flow = this.profileFlow as MutableStateFlow<UserProfile?>
        return try {
            val cuApplication: CuApplication = this.context as CuApplication
            val query = cuApplication.profileQuery
            val body = io.bidmachine.t0_2.p(cuApplication.profilePath, query)
            val json = JSONObject(body)
            val userProfile = UserProfile()
            this.profile = userProfile
            userProfile.parse(json)
            flow.value = this.profile as UserProfile?
            true
        } catch (e: Exception) {
            AppLog.tree.error("Can't get user profile info (" + e.message + ")")
            if (clearOnError!!) {
                this.profile = null
                flow.value = null
            }
            false
        }
    }

    /**
     * Forgets the password but keeps the email, so the cookie reset below still writes to the same
     * user preferences file. Clearing user data runs in an IO coroutine and may finish after this
     * method returns.
     */
    fun clearSession() {
        this.password = null
        saveCredentials()
        val application = ApplicationHolder.get()
        CoroutineScope(Dispatchers.IO).launch {
            application.clearUserData()
        }
        this.cookies = null
        saveCookies()
    }

    /**
     * Succeeds only when a non-empty Set-Cookie list is present; otherwise it returns false and
     * keeps the old cookies. A header that fails to parse is logged and skipped. Headers "a=1;
     * Path=/" and "b=2" give "a=1;b=2;" followed by Api.defaultCookie, which is always appended
     * last.
     */
    fun onCookies(map: Map<String?, *>): Boolean {
        val list = map["Set-Cookie"] as List<String>?
        if (list != null && list.size != 0) {
            val arrayList: ArrayList<String?> = ArrayList()
            val headers: Iterator<String> = list.iterator()
            while (headers.hasNext()) {
                try {
                    val parsed: Iterator<HttpCookie> = HttpCookie.parse(headers.next()).iterator()
                    while (parsed.hasNext()) {
                        val sb: StringBuilder = StringBuilder()
                        sb.append("cookies: ")
                        val cookie: HttpCookie = parsed.next()
                        sb.append(cookie.name)
                        AppLog.tree.debug(sb.toString())
                        arrayList.add(cookie.name + "=" + cookie.value)
                    }
                } catch (e: Exception) {
                    AppLog.error(e)
                }
            }
            arrayList.add(Api.defaultCookie)
            this.cookies = TextUtils.join(";", arrayList)
            saveCookies()
            return true
        }
        return false
    }

    /**
     * Storing a null cookie string removes the key, because SharedPreferences treats a null
     * putString as a removal.
     */
    fun saveCookies() {
        getUserPreferences().edit().putString("cookies", this.cookies as String?).apply()
    }

    /**
     * A null email or password removes that key, which is how clearSession drops the password.
     */
    fun saveCredentials() {
        (this.context as CuApplication).loginPreferences.edit().putString("email", this.email as String?).putString("password", this.password as String?).apply()
    }

    /**
     * Sends {"data":{"language":...},"property":"language"} through io.bidmachine.t0_2.I. A body
     * without a boolean success field throws JSONException. Cookies from the response headers are
     * stored only on success.
     */
    @Throws(JSONException::class)
    fun updateLanguage(language: String?): Boolean {
        val json = JSONObject()
        json.put("data", JSONObject().put("language", language))
        json.put("property", "language")
        val response: Response = io.bidmachine.t0_2.I(json)
        val success: Boolean = JSONObject(response.body()).getBoolean("success")
        if (success) {
            onCookies((response.connection as HttpURLConnection).headerFields)
        }
        return success
    }

    /**
     * Locks on loginQuery, which must be non-null. Under the lock it clears the first flag. If the
     * weak reference still yields a view, it posts ViewAction(1, view) and detaches the listener.
     * It then cancels every subscription in cookies and clears the second flag.
     */
    fun releaseView() {
        synchronized(this.loginQuery!!) {
            (this.loginState as AtomicBoolean).set(false)
            val reference = this.context as WeakReference<*>?
            val view: View? = (if (reference != null) reference.get() else null) as View?
            if (view != null) {
                (this.password as TaskHandler).post(null, ViewAction(1, view))
                ViewHelper.detach(view, this.store as ViewListener?)
            }
            val subscriptions: Iterator<Subscription> = (this.cookies as ArrayList<Subscription>).iterator()
            while (subscriptions.hasNext()) {
                subscriptions.next().cancel()
            }
            (this.profile as AtomicBoolean).set(false)
        }
    }

    @Synchronized
    fun fetchEvents() {
        val sb: StringBuilder = StringBuilder()
        sb.append("https://")
        sb.append(CuApplication.apiHost)
        sb.append("/data.svc/getevents?MsgMaxLen=1000")
        val request = Request(sb.toString())
        request.tag = "getevents"
        val body: String = request.execute().body()
        getEventStore().parse(body)
        val eventStore: EventStore = getEventStore()
        // Drains pending until poll returns null. An event's photo is downloaded when it has a
        // URL, and is set to null when there is no URL or the download throws IOException. Only
        // events whose data has a non-null id move to ready; the rest are dropped.
        while (true) {
            val event: Event = (eventStore.pending as ConcurrentLinkedQueue<*>).poll() as Event? ?: return
            val data = event.data
            if (data != null) {
                val photoUrl: String? = data.photoUrl
                if (photoUrl == null) {
                    data.photo = null
                } else {
                    try {
                        data.photo = Downloader.download(data.photoSize, true, photoUrl)
                    } catch (e: IOException) {
                        data.photo = null
                    }
                }
            }
            val id: String? = if (event.data != null) event.data!!.id else null
            if (id != null) {
                (eventStore.ready as ConcurrentLinkedQueue<Any?>).add(event)
            }
        }
    }

    companion object {
        /**
         * Double-checked locking. The volatile field lets the unlocked check see an instance whose
         * fields are already set, and the second check inside the lock stops two threads from each
         * creating one.
         */
        @Volatile
        @JvmField
        var instance: SessionManager2? = null

        /**
         * Builds a child of self for member, reusing self's name table, type table, version
         * requirements and metadata version.
         */
        @JvmStatic
        fun derive(self: SessionManager2, member: MemberDeclaration, list: List<*>): SessionManager2 {
            return self.createChild(member, list, self.password as NameTable, self.cookies as TypeTableData?, self.store as VersionRequirements, self.loginState as MetadataVersion)
        }

        @JvmStatic
        fun getInstance(): SessionManager2 {
            if (instance == null) {
                synchronized(SessionManager2::class.java) {
                    if (instance == null) {
                        val created = SessionManager2()
                        created.profileFlow = MutableStateFlow<UserProfile?>(null)
                        created.context = ApplicationHolder.get()
                        instance = created
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun logJson(s: String, obj: JSONObject) {
            val message: String = s + obj.toString()
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }
    }

    fun createChild(
        declaration: Declaration,
        typeParameterProtos: List<*>,
        nameResolver: NameTable,
        typeTable: TypeTableData?,
        versionRequirementTable: VersionRequirements,
        metadataVersion: MetadataVersion
    ): SessionManager2 {
        // Metadata 1.4 or later, including 2.0, uses the given requirement table. Version 1.3
        // keeps the parent's own table from store.
        val major = metadataVersion.major
        val requirements: VersionRequirements = if (major == 1 && metadataVersion.minor >= 4 || major > 1) {
            versionRequirementTable
        } else {
            this.store as VersionRequirements
        }
        val typeResolver = this.profileFlow as TypeResolver
        return SessionManager2(this.email as Components, nameResolver, declaration, typeTable, requirements, metadataVersion, this.profile as ContainerSource?, typeResolver, typeParameterProtos)
    }
}
