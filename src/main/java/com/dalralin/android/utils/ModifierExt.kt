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
        scaleX = layerScope.scaleX.asFinite(),
        scaleY = layerScope.scaleY.asFinite(),
        alpha = layerScope.alpha.asFinite(),
        translationX = layerScope.translationX.asFinite(),
        translationY = layerScope.translationY.asFinite(),
        shadowElevation = layerScope.shadowElevation.asFinite(),
        rotationX = layerScope.rotationX.asFinite(),
        rotationY = layerScope.rotationY.asFinite(),
        rotationZ = layerScope.rotationZ.asFinite(),
        cameraDistance = layerScope.cameraDistance.asFinite(),
        transformOrigin = layerScope.transformOrigin,
        shape = layerScope.shape,
        clip = layerScope.clip,
        renderEffect = layerScope.renderEffect,
        ambientShadowColor = layerScope.ambientShadowColor,
        spotShadowColor = layerScope.spotShadowColor,
        compositingStrategy = layerScope.compositingStrategy,
    )
}
