/*
 * Property reference that reads a UserScript's source, shared through one INSTANCE.
 */
package app.webview.scripts

import kotlin.jvm.internal.PropertyReference1Impl
import za.UserScript

class UserScriptSourceProperty : PropertyReference1Impl(
    UserScript::class.java, "source", "getSource()Ljava/lang/String;", 0
) {
    companion object {
        val INSTANCE = UserScriptSourceProperty()
    }

    /**
     * Any receiver that is not a UserScript fails the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as UserScript).source
}
