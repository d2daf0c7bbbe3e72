/*
 * Builds a graphics layer from a caller's block by running it on a fresh GraphicsLayerScope and
 * copying every property into an explicit graphicsLayer call, passing each float through asFinite
 * and other properties unchanged.
 */
package com.dalralin.android.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun Modifier.safeGraphicsLayer(block: GraphicsLayerScope.() -> Unit): Modifier {
    // The block runs here during composition, so the values it reads stay fixed until the next
    // recomposition rather than being read at draw time.
    val layerScope = GraphicsLayerScope().apply(block)
    return this then Modifier.graphicsLayer(
        scaleX = asFinite(layerScope.scaleX),
        scaleY = asFinite(layerScope.scaleY),
        alpha = asFinite(layerScope.alpha),
        translationX = asFinite(layerScope.translationX),
        translationY = asFinite(layerScope.translationY),
        shadowElevation = asFinite(layerScope.shadowElevation),
        rotationX = asFinite(layerScope.rotationX),
        rotationY = asFinite(layerScope.rotationY),
        rotationZ = asFinite(layerScope.rotationZ),
        cameraDistance = asFinite(layerScope.cameraDistance),
        transformOrigin = layerScope.transformOrigin,
        shape = layerScope.shape,
        clip = layerScope.clip,
        renderEffect = layerScope.renderEffect,
        ambientShadowColor = layerScope.ambientShadowColor,
        spotShadowColor = layerScope.spotShadowColor,
        compositingStrategy = layerScope.compositingStrategy,
    )
}
