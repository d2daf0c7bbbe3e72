/*
 * Pairs a named ad placement with the probability of showing it.
 */
package com.dalralin.android.ad

class Placement(var name: String, var prob: Double) {

    fun isLucky(): Boolean = (Math.random() <= prob)

    fun isShowingPossible(): Boolean = (prob > 0.0)

    override fun toString(): String = "$name=$prob"
}
