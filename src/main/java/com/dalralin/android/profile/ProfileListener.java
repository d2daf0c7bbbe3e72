/*
 * Empty interface that declares no methods, so implementers need nothing.
 */
package com.dalralin.android.profile;

public interface ProfileListener {
}
