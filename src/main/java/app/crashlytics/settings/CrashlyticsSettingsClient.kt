/*
 * Holds a string tagged with an integer kind and uses it in several roles. As a module collector
 * it checks each polymorphic subclass serializer against the string as a JSON class discriminator,
 * and ignores every other registration. As a settings client it treats the string as the request
 * URL and turns a response into a JSONObject or null. The companion helpers fill a request's
 * headers and build an app info map from a SettingsRequest, independent of any instance.
 */
package app.crashlytics.settings

import android.text.TextUtils
import android.util.Log
import app.descriptors.ContextualKind
import app.descriptors.EnumKind
import app.descriptors.JsonTypeTag
import app.descriptors.ListKind
import app.descriptors.NameCodec
import app.descriptors.PrimitiveKind
import app.factory.InstanceFactory
import app.functions.Provider
import app.logging.Logger
import app.modules.ModuleCollector
import app.reflect.TypeRef
import app.request.HttpRequest
import app.response.ConfigValue
import app.serializers.Serializer
import app.support.PlatformHelper
import java.util.HashMap
import org.json.JSONObject

/**
 * A string value tagged with a kind: a settings URL, a JSON class discriminator that is
 * checked against registered polymorphic subclasses, or a message for a failing constructor.
 */
class CrashlyticsSettingsClient(@JvmField val value: String, @JvmField val kind: Int) : ModuleCollector, InstanceFactory {
    /**
     * Kind 4 marks a discriminator; toString prints the value only for kinds 1 and 2, so this form
     * uses the default object string.
     */
    constructor(discriminator: String) : this(discriminator, 4)

    /**
     * Kind 0 is the URL form; a null url throws IllegalArgumentException here, so value is never
     * null. Only the URL is kept from these arguments.
     */
    constructor(url: String?, platform: PlatformHelper) : this(
        url ?: throw IllegalArgumentException("url must not be null."),
        0
    )

    /**
     * Never returns: every call throws an exception built from value.
     */
    override fun construct(): Any {
        throw com.google.gson.o_2(value)
    }

    /**
     * Plain serializers and providers are accepted without any check, and nothing is stored.
     */
    override fun registerSerializer(kClass: TypeRef, serializer: Serializer) {
    }

    override fun registerProvider(kClass: TypeRef, provider: Provider) {
    }

    /**
     * Only validates and stores nothing, so a call either throws IllegalArgumentException or
     * returns with no effect.
     */
    override fun registerSubclass(kClassifier: TypeRef, kType: TypeRef, serializer: Serializer) {
        val descriptor = serializer.descriptor
        val kind = descriptor.kind
        // Abstract kinds, a JsonTypeTag or the contextual kind, cannot stand as a concrete
        // subclass.
        if (kind is JsonTypeTag || kind == ContextualKind) {
            throw IllegalArgumentException("Serializer for " + kType.displayName() + " can't be registered as a subclass for polymorphic serialization because its kind " + kind + " is not concrete. To work with multiple hierarchies, register it as a base class.")
        }
        // List, NameCodec, primitive and enum kinds cannot be serialized with a class
        // discriminator, so they are rejected before any element name is checked.
        if (kind == ListKind || kind == NameCodec || kind is PrimitiveKind || kind is EnumKind) {
            throw IllegalArgumentException("Serializer for " + kType.displayName() + " of kind " + kind + " cannot be serialized polymorphically with class discriminator.")
        }
        // Example: with value "type", a descriptor whose element names are "id" and "type" fails
        // at index 1.
        val count = descriptor.elementCount()
        for (i in 0 until count) {
            val name = descriptor.elementName(i)
            if (name == value) {
                throw IllegalArgumentException("Polymorphic serializer for $kType has property '$name' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism")
            }
        }
    }

    override fun registerDefaultSerializer(kClass: TypeRef, provider: Provider) {
    }

    override fun registerDefaultDeserializer(kClass: TypeRef, provider: Provider) {
    }

    /**
     * Parses the settings response body; on a failed status or unparsable JSON it logs and returns null.
     */
    fun parseSettings(response: ConfigValue): JSONObject? {
        val statusCode = response.code
        val message = "Settings response code was: $statusCode"
        val logger = Logger.instance
        logger.debug(message)
        val url = value
        // Only codes 200 through 203 count as success; for example 204 or 404 returns null without
        // reading the body.
        if (statusCode != 200 &&
            statusCode != 201 &&
            statusCode != 202 &&
            statusCode != 203
        ) {
            val failure = androidx.compose.runtime.snapshots.f_2.E(statusCode, "Settings request failed; (status: ", ") from ", url)
            // Level 6 is Android's error level, so the failure is written only when the logger
            // allows errors.
            if (logger.isLoggable(6)) {
                Log.e("FirebaseCrashlytics", failure, null)
            }
            return null
        }
        // A body that is not valid JSON logs the URL with the exception and then the raw body, and
        // returns null instead of throwing.
        val str = response.body
        return try {
            JSONObject(str)
        } catch (e: Exception) {
            logger.error("Failed to parse settings JSON from $url", e)
            logger.error("Settings response $str", null)
            null
        }
    }

    override fun toString(): String {
        // Example: value "abc" prints as "abc" for kind 1 and "<abc>" for kind 2.
        return when (kind) {
            1 -> value
            2 -> "<$value>"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun applyHeaders(request: HttpRequest, settings: SettingsRequest) {
            putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", settings.googleAppId)
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.3")
            putHeader(request, "Accept", "application/json")
            putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", settings.deviceModel)
            putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", settings.osBuildVersion)
            putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", settings.osDisplayVersion)
            putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", settings.installIdProvider.installIds().crashlyticsInstallId)
        }

        @JvmStatic
        fun putHeader(request: HttpRequest, name: String, value: String?) {
            if (value != null) {
                (request.headers as HashMap<String, String>)[name] = value
            }
        }

        @JvmStatic
        fun createAppInfoMap(settings: SettingsRequest): HashMap<String, String> {
            val hashMap = HashMap<String, String>()
            hashMap["build_version"] = settings.buildVersion
            hashMap["display_version"] = settings.displayVersion
            hashMap["source"] = settings.source.toString()
            val instance = settings.instanceId
            // TextUtils.isEmpty is true for both null and "", so in those cases the map holds only
            // the other three keys.
            if (!TextUtils.isEmpty(instance)) {
                hashMap["instance"] = instance
            }
            return hashMap
        }
    }
}
