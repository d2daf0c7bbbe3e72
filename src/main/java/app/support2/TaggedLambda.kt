/*
 * Packs five unrelated three-argument bodies into one Function3 and picks one by tag. The bodies
 * release an OwnedMutex, compose context-menu content, measure from a Strategy supplier, compose
 * the email entry or confirmation screen, or apply a resolved typeface span. Each branch casts
 * target, extra and the three arguments to the types it needs, so the tag, target and extra set at
 * construction must match how the instance is later called.
 */
package app.support2

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.H_2
import androidx.compose.material3.carousel.CarouselItemDrawInfoImpl
import androidx.compose.material3.carousel.Strategy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import com.dalralin.android.feature.presentation.email.EmailScreenState
import confirmemail.ConfirmEmailScreen
import enteremail.EnterEmailScreen
import errors.UnmatchedBranchException

// Holds several three-argument lambda bodies and runs the one selected by tag.
class TaggedLambda : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixed at construction and picks the branch in invoke. The second constructor always sets it
     * to 2, and any value other than 0 to 3 reaches the span branch.
     */
    @JvmField
    val tag: Int

    @JvmField
    val target: Any?

    @JvmField
    val extra: Any?

    constructor(tag: Int, target: Any?, extra: Any?) {
        // Stores the values without checking them, so a target that does not match the tag fails
        // only when invoke casts it.
        this.tag = tag
        this.target = target
        this.extra = extra
    }

    /**
     * Builds the measure variant, where target is the supplier of the Strategy that branch 2
     * reads.
     */
    constructor(target: () -> Any?, ignored: Int, res: CarouselItemDrawInfoImpl, shape: Shape) {
        tag = 2
        this.target = target
        extra = shape
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val c = extra
        val b1 = target
        when (tag) {
            0 -> {
                // Clears the owner and releases the lock.
                b1 as OwnedMutex
                // The three arguments are ignored here. A target that is not an OwnedMutex throws
                // ClassCastException.
                OwnedMutex.ownerUpdater.set(b1, null)
                b1.unlock(null)
                return Unit
            }
            1 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int

                // For changed = 16, 16 and 0x11 is 16, so skip is true and q gets (0, false). For
                // changed = 17, q gets (1, true).
                val skip = (changed and 0x11) == 16
                if (!composer.q(1 and changed, !skip)) {
                    composer.D()
                } else {
                    val scopeImpl: ContextMenuScope
                    val rememberedValue = composer.x()
                    // On the first pass x yields the Composer.Companion.a marker, so a new
                    // ContextMenuScope is made and passed to r. Later passes cast and reuse what x
                    // returns.
                    if (rememberedValue === Composer.Companion.a) {
                        scopeImpl = ContextMenuScope()
                        composer.r(scopeImpl)
                    } else {
                        scopeImpl = rememberedValue as ContextMenuScope
                    }

                    val scopeVar = scopeImpl
                    // Clearing a before block runs means each pass starts from an emptied a, even
                    // when the scope is reused.
                    scopeVar.a.clear()
                    @Suppress("UNCHECKED_CAST")
                    val block = b1 as (ContextMenuScope) -> Unit
                    block.invoke(scopeVar)

                    val colors = c as ContextMenuColors
                    scopeVar.a(colors, composer, 0)
                }
                return Unit
            }
            2 -> {
                val nul = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints

                // The supplier is called on every measure pass, so a changed Strategy is picked
                // up. When its h is true, a NullPointerException is thrown before any result is
                // built.
                val other = (b1 as Function0<*>).invoke() as Strategy
                if (other.h) {
                    throw NullPointerException()
                }

                return androidx.compose.ui.layout.a_2.r(nul, 0, 0, H_2(2))
            }
            3 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int

                if ((changed and 6) == 0) {
                    // This runs only when bits 1 and 2 are both clear. For example, changed = 0
                    // becomes 4 if K returns true for paddingValues, and 2 otherwise.
                    changed = changed or if (composer.K(paddingValues)) 4 else 2
                }
                // For changed = 18, 18 and 0x13 is 18, so q gets (0, false). For changed = 4, q
                // gets (0, true). A false result runs only D and returns.
                if (!composer.q(changed and 1, (changed and 0x13) != 18)) {
                    composer.D()
                    return Unit
                }

                val courseMode = b1 as EmailScreenState
                @Suppress("UNCHECKED_CAST")
                val callback = c as (Any?) -> Unit
                // Ordinal 1 renders the confirmation screen from confirmation's name and code, and
                // ordinal 0 renders the email entry screen. Both get callback and the padded
                // modifier.
                when (courseMode.mode.ordinal) {
                    1 -> {
                        composer.L(-1636089756)
                        val modif = Modifier.padding(paddingValues)
                        val authToken = courseMode.confirmation
                        val cc = courseMode.email
                        val ccName = authToken.name
                        val ccCode = authToken.code
                        val ccValue = courseMode.confirmationLoading
                        ConfirmEmailScreen.render(cc, ccName, ccCode, ccValue, courseMode.confirmationMessage, callback, modif, composer, 32768, 0)
                        composer.G()
                        return Unit
                    }
                    0 -> {
                        composer.L(-1635589602)
                        val modifier: Modifier.Companion = Modifier
                        val modif = modifier.padding(paddingValues)
                        val emailLoading = courseMode.emailLoading
                        val emailMessage = courseMode.emailMessage
                        EnterEmailScreen.render(courseMode.email, emailLoading, emailMessage, callback, modif, composer, 512)
                        composer.G()
                        return Unit
                    }
                    else -> {
                        // L and G are still called as a pair before the throw, the same as in the
                        // other two branches.
                        composer.L(-1161157640)
                        composer.G()
                        throw UnmatchedBranchException(0)
                    }
                }
            }
            else -> {
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                // Missing style parts fall back: a null weight to FontWeight.f, a null style to 0
                // and a null synthesis to 65535. A SpanStyle with only a font family therefore
                // still resolves.
                val font: FontFamily? = style.f
                val _weight: FontWeight? = style.c
                val weight = if (_weight != null) _weight else FontWeight.f
                val _style: FontStyle? = style.d
                val iStyle: Int = if (_style != null) _style.a else 0
                val ffs = FontStyle(iStyle)
                val _synth: FontSynthesis? = style.e
                val iSynth: Int = if (_synth != null) _synth.a else 65535
                val o = FontSynthesis(iSynth)
                val cc = c as androidx.compose.ui.text.platform.a_2
                // extra must be the platform a_2, whose c takes family, weight, style and
                // synthesis. Its result is cast to Typeface and wrapped in the span that is set on
                // target.
                val resolveImmediate = cc.c(font, weight, ffs, o) as Typeface
                val typefaceSpan = TypefaceSpan(resolveImmediate)
                b1 as Spannable
                b1.setSpan(typefaceSpan, start, end, 0x21) // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                return Unit
            }
        }
    }
}
