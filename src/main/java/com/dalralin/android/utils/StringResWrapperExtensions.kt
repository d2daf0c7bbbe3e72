/*
 * Resolves a StringResWrapper to text in composition, passing params as format arguments when
 * present.
 */
package com.dalralin.android.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalralin.android.model.StringResWrapper

@Composable
fun StringResWrapper.getString(): String {
    return params?.let { stringResource(resId, *it.toTypedArray()) } ?: stringResource(resId)
}
