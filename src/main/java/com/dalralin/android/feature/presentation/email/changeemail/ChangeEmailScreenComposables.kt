/*
 * Provides composable lambdas for the change-email screen: a preview that renders
 * ChangeEmailScreen with fixed sample values, and row content with a centered two-line label that
 * fits itself to the space. The fitting uses two remembered states. onTextLayout shrinks textSize
 * while the layout overflows, and the draw modifier hides the text until a layout that fits sets
 * drawText. Each property is a getter, so every access returns a new lambda.
 */
package com.dalralin.android.feature.presentation.email.changeemail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.dalralin.android.R
import com.dalralin.android.model.StringResWrapper
import com.dalralin.android.resource.AppTheme

val changeEmailPreview: @Composable () -> Unit
    get() = {
        ChangeEmailScreen(
            email = "jane.doe@mail.example",
            isEmailEditable = true,
            emailErrorResId = null,
            isEnabled = true,
            emailHint = StringResWrapper(R.string.new_email),
            onEvent = remember { {} }
        )
    }

val saveSendLinkContent: @Composable RowScope.() -> Unit
    get() = {
        var textSize by remember { mutableStateOf(20.sp) }
        var drawText by remember { mutableStateOf(false) }
        val rememberDrawWithContent: ContentDrawScope.() -> Unit = remember {
            {
                // Nothing is drawn until a layout that fits has been seen, so the oversized
                // attempts never flash on screen.
                if (drawText) drawContent()
            }
        }
        Text(
            modifier = Modifier
                .drawWithContent(rememberDrawWithContent),
            text = stringResource(R.string.save_send_link),
            style = AppTheme.typography.w700_20.copy(fontSize = textSize),
            color = AppTheme.color.white,
            textAlign = TextAlign.Center,
            maxLines = 2,
            onTextLayout = remember {
                // Shrink the text until it fits, then let it be drawn
                { textLayoutResult: TextLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        // Each overflowing layout cuts the size by 10% and causes another layout:
                        // 20sp, then 18sp, then 16.2sp, until both lines fit.
                        textSize *= 0.9f
                    } else {
                        drawText = true
                    }
                }
            }
        )
    }
