/*
 * Holds two composable lambdas built once as object fields, so every composition reuses the same
 * instances.
 */
package com.dalralin.android.feature.presentation.email

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsEmailScreenKt {

  /**
   * Passing false creates the lambda untracked, and the unchecked cast fixes its parameters to
   * PaddingValues, Composer and Int.
   */
  @Suppress("UNCHECKED_CAST")
  internal val lambda899121204: (PaddingValues, Composer, Int) -> Unit =
    composableLambdaInstance(899121204, false, EmailScreenLambda899121204) as (PaddingValues, Composer, Int) -> Unit

  @Suppress("UNCHECKED_CAST")
  internal val lambda1264381527: (Composer, Int) -> Unit =
    composableLambdaInstance(-1264381527, false, EmailScreenLambda1264381527) as (Composer, Int) -> Unit

}
