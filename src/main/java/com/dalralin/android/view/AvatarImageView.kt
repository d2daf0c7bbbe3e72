/*
 * Image view that reads an integer style once at construction and uses it to pick which of two
 * foreground drawables setAiVisible overlays, or clears the overlay.
 */
package com.dalralin.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.ResourceIds

class AvatarImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val avatarStyle: Int

    init {
        val array = context.obtainStyledAttributes(attrs, ResourceIds.attrsPrimary, 0, 0)
        avatarStyle = array.getInt(0, 0)
        array.recycle()
    }

    fun setAiVisible(value: Boolean) {
        foreground = when {
            // Only style 1 takes this drawable; any other value, including the unset default 0,
            // falls to the next branch.
            value && avatarStyle == 1 -> context.getDrawable(2131231082)
            value -> context.getDrawable(2131231081)
            else -> null
        }
    }
}
