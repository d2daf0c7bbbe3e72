package com.fenlavik.android.common
