/*
 * ViewModel that is itself a CoroutineScope. It reuses viewModelScope's context, so coroutines
 * launched on it are cancelled when the ViewModel is cleared.
 */
package com.dalralin.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

abstract class BaseViewModel : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext
}
