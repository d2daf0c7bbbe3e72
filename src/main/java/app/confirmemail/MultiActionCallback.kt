/*
 * Serves as one function-typed callback for many unrelated jobs, picked by the integer id. Each
 * branch casts target and event to the types it expects, so a mismatched pair throws
 * ClassCastException. Branches return Unit, null or a computed value. They cover error handling
 * for several view models, back navigation, gallery dialogs, staggered-grid drag scrolling,
 * text-selection bounds, semantics, datastore closing and serial-descriptor building. Any id not
 * matched by 0 to 28 falls to the else branch.
 */
package app.confirmemail

import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.content.internal.dragAndDropRequestPermission
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResult
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScrollPosition
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.OffsetMapping
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.datastore.core.StorageConnection
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewpager.widget.ViewPager
import com.dalralin.android.SplashActivity
import com.dalralin.android.login.RegisterOrLoginActivity
import com.dalralin.android.view.SwipeChangeableViewPager
import com.ironsource.z8_2
import data.AppScope
import errors.ErrorMessages
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import logging.Logger
import lookup.IndexedLookup
import photos.GalleryDialog
import photos.PhotosFragment
import profile.ProfilePhotosFragment
import purchase.PurchaseError
import purchase.PurchaseViewModel
import serial.AnnotatedSerializer
import serial.BuiltDescriptor
import serial.GeneratedDescriptor
import serial.PolymorphicTypeSerializer
import serial.TripleElementsSerializer
import session.SessionTracker
import shop.ShopFragment
import shop.ShopItem
import util.Action
import verifyemail.VerifyEmailError
import verifyemail.VerifyEmailViewModel

/** Runs one of several actions on [target], chosen by [id]. */
class MultiActionCallback(
    val target: Any?,
    val id: Int,
) : (Any?) -> Any? {
    /**
     * The return type depends on the branch: most return Unit, ids 8 and 10 return null, and id 14
     * can return null, while the rest return a lookup, scroll, string, boolean or helper result.
     */
    override fun invoke(event: Any?): Any? {
        return when (id) {
            0 -> {
                // Logs the failure, launches ChangeEmailFailedReport without waiting for it and
                // then dispatches ChangeEmailError to the view model's dispatcher.
                val e = event as Throwable
                Logger.tree.error(e, "Could not change email")
                val viewModel = target as ConfirmEmailViewModel
                AppScope.launch(block = ChangeEmailFailedReport(2, null))
                viewModel.dataSource.invoke(ChangeEmailError())
                Unit
            }

            1 -> {
                val activity = target as SplashActivity
                // Cancelling before finish stops the startup controller before the activity begins
                // tearing down.
                activity.startupController.cancel()
                activity.finish()
                Unit
            }

            2 -> {
                val e = event as Throwable
                // Follows the same pattern as id 0 but files no report: it logs and then
                // dispatches VerifyEmailError.
                Logger.tree.error(e, "Could not verify email")
                (target as VerifyEmailViewModel).eventDispatcher.invoke(VerifyEmailError())
                Unit
            }

            3 -> {
                val item = event as ShopItem
                val fragment = target as ShopFragment
                // Fragment.activity is null when the fragment is detached, and it is passed to
                // onItemClick as is.
                fragment.viewModel.onItemClick(item, fragment.activity)
                Unit
            }

            4 -> {
                val scope = event as GraphicsLayerScope
                // Reads the animation value as a Number, so any numeric type works, and passes it
                // to the layer scope's c as a Float.
                scope.c(((target as InfiniteTransition.TransitionAnimationState<*, *>).value as Number).toFloat())
                Unit
            }

            // Returns whatever the action returns instead of forcing Unit.
            5 -> {
                (target as Action).invoke()
            }

            // The event must be a boxed Int, and the lookup's result becomes the branch value.
            6 -> {
                (target as IndexedLookup).get(event as Int)
            }

            7 -> {
                val e = event as Throwable
                // Builds the user-facing PurchaseError from ErrorMessages.messageOf(e) rather than
                // from a fixed message.
                Logger.tree.error(e, "Could not buy")
                (target as PurchaseViewModel).eventDispatcher.invoke(PurchaseError(ErrorMessages.messageOf(e)))
                Unit
            }

            8 -> {
                val fragment: Fragment = target as PhotosFragment
                // User activity is recorded before show, so it counts even when the dialog cannot
                // be shown.
                SessionTracker.getInstance().onUserActivity()
                try {
                    // Swallowing IllegalStateException turns a late tap into a no-op instead of a
                    // crash.
                    GalleryDialog().show(fragment.childFragmentManager, "galFrag")
                } catch (e: IllegalStateException) {
                    // The fragment may already have saved its state.
                }
                // Returns null rather than Unit, unlike most branches.
                null
            }

            9 -> {
                val callback = event as OnBackPressedCallback
                SessionTracker.getInstance().onUserActivity()
                val activity = target as RegisterOrLoginActivity
                // Only when screenMode is 111 and the register fragment has a binding whose pager
                // is past page 0 does back step the pager instead of leaving.
                if (activity.screenMode == 111) {
                    val fragment = activity.registerFragment
                    if (fragment != null) {
                        val binding = fragment.binding
                        if (binding != null && (binding.viewPager as SwipeChangeableViewPager).currentItem > 0) {
                            // Go back one page in the registration pager.
                            val viewPager: ViewPager = fragment.binding.viewPager as SwipeChangeableViewPager
                            viewPager.currentItem = viewPager.currentItem - 1
                            // Returning here skips the exit handling below.
                            return Unit
                        }
                    }
                }
                // A first press outside the pager sets isExiting and screenMode 113 and forwards
                // the press. A later press with isExiting already set finishes the activity.
                if (activity.isExiting) {
                    activity.finish()
                } else {
                    activity.isExiting = true
                    activity.screenMode = 113
                    // Let the next callback in the dispatcher handle this back press.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    // Disabling first keeps onBackPressed from calling this same callback again,
                    // and re-enabling keeps it registered for the next press.
                    callback.isEnabled = true
                }
                Unit
            }

            10 -> {
                val fragment: Fragment = target as ProfilePhotosFragment
                SessionTracker.getInstance().onUserActivity()
                try {
                    // Matches id 8, but for the profile photos fragment.
                    GalleryDialog().show(fragment.childFragmentManager, "galFrag")
                } catch (e: IllegalStateException) {
                    // The fragment may already have saved its state.
                }
                // Returns null like id 8.
                null
            }

            11 -> {
                // Scrolls the grid by the given delta and returns the consumed amount.
                val state = target as LazyStaggeredGridState
                // The incoming value is negated before scrolling and negated back on return, so
                // the caller's sign convention is kept.
                var delta = -(event as Float)
                // A negative delta is blocked when c() is false and a positive one when b() is
                // false, and nothing is consumed. For example, event 10 gives delta -10, which
                // returns zero if c() is false.
                if (delta < 0.0f && !state.c() || delta > 0.0f && !state.b()) {
                    delta = 0.0f
                } else {
                    // Throws when l, the pending scroll, already exceeds half a pixel on entry.
                    if (!(Math.abs(state.l) <= 0.5f)) {
                        throwIllegalStateException("entered drag with non-zero pending scroll")
                    }
                    // Accumulating in l lets sub-pixel deltas add up across calls until they pass
                    // 0.5.
                    state.l += delta
                    if (Math.abs(state.l) > 0.5f) {
                        val scrollToConsume = state.l
                        // Rounds the pending amount to whole pixels, so l of 3.6 becomes 4, and
                        // passes it to a on the current measure result.
                        val intDelta = scrollToConsume.roundToInt()
                        var result: LazyStaggeredGridMeasureResult? =
                            (state.d.value as LazyStaggeredGridMeasureResult).a(intDelta, !state.a)
                        // When an approach result exists in b, it must also accept the shift, or
                        // the main result is dropped as well.
                        if (result != null) {
                            val approachResult = state.b
                            if (approachResult != null) {
                                val approachScrolled = approachResult.a(intDelta, true)
                                if (approachScrolled != null) {
                                    state.b = approachScrolled
                                } else {
                                    result = null
                                }
                            }
                        }
                        if (result != null) {
                            val lookaheadDone = state.a
                            if (!lookaheadDone && lookaheadDone) {
                                state.b = result
                            } else {
                                if (lookaheadDone) {
                                    state.a = true
                                }
                                // Reduces l by result.c. For example, l 3.6 with result.c of 4
                                // leaves -0.4.
                                state.l -= result.c
                                state.d.value = result
                                val firstIndices = result.a
                                val firstOffsets = result.b
                                val position = state.c
                                // Copies the new offsets into the scroll position and recomputes
                                // its e from b and those offsets.
                                position.d = firstOffsets
                                position.e.intValue = LazyStaggeredGridScrollPosition.b(position.b, firstOffsets)
                                // g becomes false only when result.a[0] is 0 and result.b[0] is 0
                                // or less; every other case sets it true.
                                state.g.value = !(firstIndices[0] == 0 && firstOffsets[0] <= 0)
                                state.f.value = result.f
                                if (lookaheadDone) {
                                    state.r_2.a(result.e, result.k, result.t)
                                }
                            }
                            ObservableScopeInvalidator.b(state.p)
                            // scrollToConsume minus the new l equals result.c, the amount applied
                            // in this pass.
                            state.f(scrollToConsume - state.l, result)
                        } else {
                            // The shift could not be applied and l is unchanged, so f gets 0 along
                            // with the existing result.
                            state.f(scrollToConsume - state.l, state.d.value as LazyStaggeredGridMeasureResult)
                        }
                    }
                    // Pending scroll still above half a pixel is treated as unconsumed: it is
                    // taken off delta and cleared. For example, delta -10 with l left at -2 gives
                    // delta -8 and a return of 8.
                    if (!(Math.abs(state.l) <= 0.5f)) {
                        delta -= state.l
                        state.l = 0.0f
                    }
                }
                -delta
            }

            12 -> {
                val scope = event as DisposableEffectScope
                val provider = target as BasicTextContextMenuProvider
                // Registers provider.cancel for when the effect leaves composition, and the
                // DisposableEffectResult from onDispose is the branch value.
                scope.onDispose { provider.cancel() }
            }

            13 -> {
                val change = event as PointerInputChange
                // Consumes the change only when the observer's c accepts the change's c value.
                if ((target as MouseSelectionObserver).c(change.c)) {
                    change.consume()
                }
                Unit
            }

            14 -> {
                // Bounds of the current selection, relative to the given coordinates.
                val coordinates = event as LayoutCoordinates
                val manager = target as TextFieldSelectionManager
                // A null field state, or one with its p flag set, yields Rect.Zero for the
                // selection bounds.
                var fieldState: LegacyTextFieldState? = manager.d
                val rect: Rect
                if (fieldState != null) {
                    if (fieldState.p) {
                        fieldState = null
                    }
                    if (fieldState != null) {
                        val offsetMapping: OffsetMapping = manager.b
                        // The selection is packed with the start in the high 32 bits and the end
                        // in the low 32 bits. For example, (5 shl 32) or 9 gives start 5 and end 9
                        // before mapping through b.
                        val selection = manager.q().b
                        val startOffset = offsetMapping.b((selection shr 32).toInt())
                        val endOffset = manager.b.b((manager.q().b and 0xffffffffL).toInt())
                        // Handle positions are packed Offsets from b0 of the field's coordinates,
                        // and 0L, meaning both floats are 0, stands in when coordinates are
                        // missing.
                        val startHandle = manager.d?.c()?.b0(manager.o(true)) ?: 0L
                        val endHandle = manager.d?.c()?.b0(manager.o(false)) ?: 0L
                        val startCoordinates = manager.d?.c()
                        // Packs the start line's top (0 without a layout proxy) with x 0 into an
                        // Offset, passes it through b0 and reads back only the low 32 bits, the y.
                        val startTop = if (startCoordinates != null) {
                            val proxy: TextLayoutResultProxy? = fieldState.d()
                            val lineTop = if (proxy != null) proxy.a.c(startOffset).b else 0.0f
                            val zeroBits = 0.0f.toRawBits().toLong()
                            Float.fromBits(
                                (startCoordinates.b0((lineTop.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32))
                                        and 0xffffffffL).toInt()
                            )
                        } else {
                            0.0f
                        }
                        val endCoordinates = manager.d?.c()
                        // Applies the same conversion to the line holding the end offset.
                        val endTop = if (endCoordinates != null) {
                            val proxy: TextLayoutResultProxy? = fieldState.d()
                            val lineTop = if (proxy != null) proxy.a.c(endOffset).b else 0.0f
                            val zeroBits = 0.0f.toRawBits().toLong()
                            Float.fromBits(
                                (endCoordinates.b0((lineTop.toRawBits().toLong() and 0xffffffffL) or (zeroBits shl 32))
                                        and 0xffffffffL).toInt()
                            )
                        } else {
                            0.0f
                        }
                        // The high bits of each handle are x and the low bits y, so the rectangle
                        // spans both handles horizontally and runs from the higher line top to the
                        // lower handle.
                        val startX = Float.fromBits((startHandle shr 32).toInt())
                        val endX = Float.fromBits((endHandle shr 32).toInt())
                        val left = Math.min(startX, endX)
                        val right = Math.max(startX, endX)
                        val top = Math.min(startTop, endTop)
                        val bottom = Math.max(
                            Float.fromBits((startHandle and 0xffffffffL).toInt()),
                            Float.fromBits((endHandle and 0xffffffffL).toInt())
                        )
                        // Extends the bottom by 25 times the density, so density 2 adds 50 below
                        // the lower handle.
                        rect = Rect(left, top, right, fieldState.a.g.density * 25 + bottom)
                    } else {
                        rect = Rect.Zero
                    }
                } else {
                    rect = Rect.Zero
                }
                // With no field coordinates the result is null. With them, the result is Rect.Zero
                // unless both pass e(), in which case the rect's e() point is mapped from the
                // field's root into the given coordinates, keeping its size.
                val fieldCoordinates = manager.d?.c()
                if (fieldCoordinates != null) {
                    if (fieldCoordinates.e() && coordinates.e()) {
                        return Rect(
                            coordinates.localPositionOf(fieldCoordinates.findRootCoordinates(), rect.e()),
                            rect.size
                        )
                    }
                    return Rect.Zero
                }
                null
            }

            // The producer's result must be an Offset, or the cast throws, and it is returned as
            // the branch value.
            15 -> {
                (target as Function0<*>).invoke() as Offset
            }

            16 -> {
                val receiver = event as SemanticsPropertyReceiver
                val progress = target as FloatProducer
                // Range info is set only for values above 0 and uses a fixed 0 to 1 range. The
                // producer is called twice, once for the test and once for the stored value.
                if (progress.invoke() > 0.0f) {
                    receiver.progressBarRangeInfo = ProgressBarRangeInfo(progress.invoke(), 0.0f..1.0f)
                }
                Unit
            }

            17 -> {
                val request = event as TypefaceRequest
                val fontWeight: FontWeight = request.b
                // Rebuilds the request with a null family, keeping the weight and the other three
                // fields, then resolves it and returns the resolved value.
                val withoutFamily = TypefaceRequest(null, fontWeight, request.c, request.d, request.e)
                (target as FontFamilyResolverImpl).b(withoutFamily).value
            }

            18 -> {
                val e = event as Throwable?
                val dataStore = target as DataStoreImpl<*>
                if (e != null) {
                    // A non-null error is wrapped in Final and handed to h.b before the connection
                    // is closed, and a null error skips this step.
                    dataStore.h.b(Final<Any?>(e))
                }
                // j is a Lazy, and checking isInitialized avoids creating a connection only to
                // close it.
                if (dataStore.j.isInitialized()) {
                    (dataStore.j.value as StorageConnection<*>).close()
                }
                Unit
            }

            19 -> {
                // Delegates to the package-level c_2 with the navigator and back stack entry and
                // returns its result.
                androidx.navigation.fragment.c_2(target as FragmentNavigator, event as NavBackStackEntry)
            }

            // True when the pair's first element equals target; a null target matches a null first
            // element.
            20 -> {
                (event as Pair<*, *>).first == (target as String?)
            }

            21 -> {
                // True when the bundle has no entry under the key given by event.
                !(target as Bundle).containsKey(event as String)
            }

            22 -> {
                val builder = event as ClassSerialDescriptorBuilder
                // Sets an empty list, replacing any annotations set earlier on this builder.
                builder.annotations = emptyList()
                Unit
            }

            23 -> {
                val builder = event as ClassSerialDescriptorBuilder
                // Element order gives type index 0 and value index 1. A base class Foo names the
                // contextual descriptor kotlinx.serialization.Polymorphic<Foo>, and a null
                // simpleName prints as null.
                builder.element("type", String.serializer().descriptor)
                val serializer = target as PolymorphicTypeSerializer
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = serializer.annotations
                Unit
            }

            24 -> {
                // Delegates to the static e of the target's own class with target and event and
                // returns its result.
                com.ironsource.sdk.controller.v.e(target as com.ironsource.sdk.controller.v, event as z8_2)
            }

            25 -> {
                val index = event as Int
                val descriptor = target as BuiltDescriptor
                // Formats one element as name, colon, serial name. For example, element id with an
                // Int descriptor gives "id: kotlin.Int", and an out-of-range index throws.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName
            }

            // Forwards the drag event to dragAndDropRequestPermission on the node.
            26 -> {
                (target as ReceiveContentNode).dragAndDropRequestPermission(event as DragAndDropEvent)
                Unit
            }

            27 -> {
                val builder = event as ClassSerialDescriptorBuilder
                // Copies the serializer's class-level annotations onto the builder.
                builder.annotations = (target as AnnotatedSerializer).classAnnotations
                Unit
            }

            28 -> {
                val index = event as Int
                val descriptor = target as GeneratedDescriptor
                // Uses the same format as id 25, but takes the element descriptor from
                // getElementDescriptor.
                descriptor.elementNames[index] + ": " + descriptor.getElementDescriptor(index).serialName
            }

            else -> {
                // Every unmatched id lands here. The elements are added as first, second and third
                // in that order and take indices 0 to 2.
                val builder = event as ClassSerialDescriptorBuilder
                val serializer = target as TripleElementsSerializer
                builder.element("first", serializer.firstSerializer.descriptor)
                builder.element("second", serializer.secondSerializer.descriptor)
                builder.element("third", serializer.thirdSerializer.descriptor)
                Unit
            }
        }
    }
}
