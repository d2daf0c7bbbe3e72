/*
 * Supplies a pulsing alpha for placeholders: an infinite transition moves from 1 toward 0.7 over
 * one second, then reverses and repeats, with its timing shaped by a sine easing.
 */
package com.dalralin.android.utils

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlin.math.PI
import kotlin.math.sin

@Composable
fun rememberAlphaPlaceholder(): State<Float> {
    return rememberInfiniteTransition(label = "infinite transition")
        .animateFloat(
            initialValue = 1f,
            targetValue = 0.7f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    delayMillis = 0,
                    durationMillis = 1000,
                    easing = {
                        cycleInterpolator(it)
                    }
                ),
                repeatMode = RepeatMode.Reverse
            ),
            label = "label"
        )
}

private fun cycleInterpolator(t: Float, cycles: Float = 1f): Float {
    // With cycles at 1 the eased fraction follows sin(2πt): 0 at t=0, 1 at t=0.25, 0 at 0.5, -1 at
    // 0.75 and 0 at t=1, so each leg ends at its start value.
    return sin(2 * PI * (cycles.toInt() * t % 1)).toFloat()
}
