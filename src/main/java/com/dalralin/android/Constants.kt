/*
 * Holds the attribution SDK keys as compile-time constants.
 */
package com.dalralin.android

const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

const val SINGULAR_SDK_KEY = "YOUR_SINGULAR_SDK_KEY"
const val SINGULAR_SDK_SECRET = "YOUR_SINGULAR_SDK_SECRET"
