/*
 * Shapeable image view that reads an integer style from ResourceIds.attrsSecondary at
 * construction; setAiVisible then sets one of two foreground drawables, depending on whether that
 * style is 1, or clears the foreground.
 */
package com.dalralin.android.view

import android.content.Context
import android.util.AttributeSet
import app.core.ResourceIds
import com.google.android.material.imageview.ShapeableImageView

class AvatarShapeableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val avatarStyle: Int

    init {
        val array = context.obtainStyledAttributes(attrs, ResourceIds.attrsSecondary, 0, 0)
        // The style is read once here and stays fixed for the life of the view.
        avatarStyle = array.getInt(0, 0)
        array.recycle()
    }

    fun setAiVisible(value: Boolean) {
        foreground = when {
            value && avatarStyle == 1 -> context.getDrawable(2131231080)
            value -> context.getDrawable(2131231079)
            else -> null
        }
    }
}
