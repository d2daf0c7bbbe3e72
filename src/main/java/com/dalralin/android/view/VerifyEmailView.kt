/*
 * Vertical linear layout that inflates its child layout into itself, checks that a button, an icon
 * and a text view exist, and keeps the button and icon in a binding. Clicks on the icon and the
 * button are forwarded to the nullable onCloseClicked and onGetCoinsClicked actions. setButtonText
 * resolves a string resource, with optional format arguments, onto the button.
 */
package com.dalralin.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import callbacks.Action
import com.google.android.material.button.MaterialButton
import databinding.DialogVerifyEmailBinding
import com.dalralin.android.model.StringResWrapper

class VerifyEmailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: DialogVerifyEmailBinding

    /**
     * Read at click time, so it can be assigned or replaced after construction; null makes icon
     * clicks do nothing.
     */
    var onCloseClicked: Action? = null

    var onGetCoinsClicked: Action? = null

    init {
        LayoutInflater.from(context).inflate(2131558766, this)
        // Bind the inflated children, failing on the first one that is missing
        val button = ViewBindings.findChildViewById<MaterialButton>(this, 2131361917)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361917))
        val icon = ViewBindings.findChildViewById<ImageView>(this, 2131362374)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362374))
        // The text view is only checked for presence; it is not kept in the binding.
        ViewBindings.findChildViewById<TextView>(this, 2131363158)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363158))
        binding = DialogVerifyEmailBinding(this, button, icon)

        orientation = VERTICAL
        setBackgroundResource(2131231102)
        // Horizontal padding is 12 dp converted to pixels, e.g. 36 px at density 3.0; vertical
        // padding keeps its current values.
        setPadding(
            (12 * resources.displayMetrics.density).toInt(),
            paddingTop,
            (12 * resources.displayMetrics.density).toInt(),
            paddingBottom
        )

        icon.setOnClickListener {
            onCloseClicked?.run()
        }
        button.setOnClickListener {
            onGetCoinsClicked?.run()
        }
    }

    fun setButtonText(value: StringResWrapper?) {
        val text: String? = if (value != null) {
            val args = value.params
            if (args != null) {
                context.getString(value.resId, *args.toTypedArray()) ?: context.getString(value.resId)
            } else {
                context.getString(value.resId)
            }
        } else {
            // A null wrapper clears the button text.
            null
        }
        binding.button.text = text
    }
}
