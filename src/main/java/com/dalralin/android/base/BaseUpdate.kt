/*
 * Lets subclasses launch coroutines directly by delegating CoroutineScope to the scope passed in.
 */
package com.dalralin.android.base

import kotlinx.coroutines.CoroutineScope

/**
 * Base update with scopes utilities.
 */
abstract class BaseUpdate(
  coroutineScope: CoroutineScope
) : CoroutineScope by coroutineScope {

  open fun onCleared() {}

}
