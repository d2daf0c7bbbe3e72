/*
 * Includes ChatsModule, so installing this empty module brings in ChatsModule's bindings.
 */
package com.dalralin.android.chats.di;

@dagger.Module(
    includes = {
        ChatsModule.class
    }
)
public final class HiltWrapper_ChatsModule {
}
