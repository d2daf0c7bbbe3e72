/*
 * Adds NotificationsModule's bindings to the Dagger graph by including that module.
 */
package com.dalralin.android.notice.di;

import dagger.Module;

@Module(
    includes = {
      NotificationsModule.class
    }
)
public final class HiltWrapper_NotificationsModule {
}
