/*
 * Empty interface with no methods or constants to implement.
 */
package com.dalralin.android.profile;

public interface ProfileNavigator {}
