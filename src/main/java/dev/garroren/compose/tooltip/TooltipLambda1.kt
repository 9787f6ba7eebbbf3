package dev.garroren.compose.tooltip

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import androidx.activity.`ComponentActivity$activityResultRegistry$1`
import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.`ActivityResultRegistry$register$2`
import androidx.arch.core.internal.SafeIterableMap
import androidx.compose.foundation.gestures.MouseWheelScrollableKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldCursor_androidKt
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.material.icons.filled.MicKt
import androidx.compose.material3.`TimePickerKt$$ExternalSyntheticLambda51`
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.internal.NavControllerImpl
import androidx.profileinstaller.DeviceProfileWriter
import coil3.`RealImageLoader$execute$result$1`
import coil3.util.DrawableUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.launch
import okio.`Path$$ExternalSyntheticBUOutline0`
import org.fennetec.lib.compose.`StateKt$observeAsState$lambda$2$0$$inlined$onDispose$1`
import ru.fenlenex.keyboard.app.settings.localization.`SubtypeEditorScreenKt$$ExternalSyntheticLambda12`
import ru.fenlenex.keyboard.ime.nlp.latin.LatinLanguageProvider
import ru.fenlenex.keyboard.ime.nlp.latin.RussianSpellingFilter
import ru.fenlenex.keyboard.ime.nlp.latin.WordCasing
import ru.fenlenex.keyboard.ime.theme.FlorisImeUi
import ru.fenlenex.keyboard.lib.ext.Extension

/**
 * Single-argument function that holds several lambda bodies; [classId] selects the body to run
 * and the captured values are kept in [capture0] to [capture4].
 */
@Suppress("UNCHECKED_CAST")
class TooltipLambda1 : Function1<Any?, Any?> {
    /**
     * Selects which body invoke runs. Values 0 to 7 have their own branch, and any other value
     * runs the word check in the else branch.
     */
    val classId: Int

    val capture0: Any?

    val capture1: Any?

    val capture2: Any?

    val capture3: Any?

    val capture4: Any?

    constructor(
        data: SavedStateHandle.SavingStateLiveData<*>?,
        owner: LifecycleOwner,
        state: MutableState<*>,
        lazy: Lazy<*>,
        state1: MutableState<*>,
    ) {
        // The slot order here is not the parameter order: state goes to capture4 and lazy to
        // capture2, which is where branch 7 reads them.
        classId = 7
        capture0 = data
        capture1 = owner
        capture4 = state
        capture2 = lazy
        capture3 = state1
    }

    constructor(
        writer: DeviceProfileWriter,
        ref: Ref.ObjectRef<*>,
        ref1: Ref.FloatRef,
        logic: ScrollingLogic,
        ref2: Ref.BooleanRef,
    ) {
        // The writer goes to capture1 and the accumulated ref to capture0, which is where branch 2
        // reads them.
        classId = 2
        capture1 = writer
        capture0 = ref
        capture2 = ref1
        capture3 = logic
        capture4 = ref2
    }

    /**
     * Each branch casts the captures in its own slot order, so the values passed here must match
     * the branch chosen by classId. A mismatch fails with ClassCastException when invoke runs.
     */
    constructor(o0: Any?, o1: Any?, o2: Any?, o3: Any?, o4: Any?, classId: Int) {
        this.classId = classId
        capture0 = o0
        capture1 = o1
        capture2 = o2
        capture3 = o3
        capture4 = o4
    }

    /**
     * What p0 means depends on classId. A p0 of the wrong type fails at the cast.
     */
    override fun invoke(p0: Any?): Any? {
        when (classId) {
            0 -> {
                val ref = capture0 as Ref.ObjectRef<*>
                val ref1 = capture1 as Ref.ObjectRef<*>
                val ref2 = capture2 as Ref.ObjectRef<*>
                val ref3 = capture3 as Ref.ObjectRef<*>
                val state = capture4 as MutableState<*>
                return `StateKt$observeAsState$lambda$2$0$$inlined$onDispose$1`(ref, ref1, ref2, ref3, state, 1)
            }
            1 -> {
                val holder = capture0 as ActivityResultLauncherHolder<Any?>
                val registry = capture1 as `ComponentActivity$activityResultRegistry$1`
                val key = capture2 as String
                val contract = capture3 as MicKt
                val state = capture4 as MutableState<*>
                val callback = `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(1, state)
                val pendingResults = registry.pendingResults
                registry.registerKey(key)
                registry.keyToCallback.put(key, ActivityResultRegistry.CallbackAndContract(callback, contract))
                // deliver a result that arrived before the callback was registered
                val parsedPendingResults = registry.parsedPendingResults
                if (parsedPendingResults.containsKey(key)) {
                    val parsedResult = parsedPendingResults.get(key)
                    parsedPendingResults.remove(key)
                    callback.onActivityResult(parsedResult)
                }
                val pendingResult = DrawableUtils.getParcelable(key, pendingResults) as ActivityResult?
                if (pendingResult != null) {
                    pendingResults.remove(key)
                    val resultCode = pendingResult.resultCode
                    callback.onActivityResult(contract.parseResult(pendingResult.data, resultCode))
                }
                // The launcher is assigned only after any pending results have been delivered. The
                // returned disposable receives the holder.
                holder.launcher = `ActivityResultRegistry$register$2`(registry, key, contract, 1)
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(1, holder)
            }
            2 -> {
                val writer = capture1 as DeviceProfileWriter
                val accumulated = capture0 as Ref.ObjectRef<MouseWheelScrollingLogic.MouseWheelScrollDelta>
                val consumed = capture2 as Ref.FloatRef
                val logic = capture3 as ScrollingLogic
                val notLowDelta = capture4 as Ref.BooleanRef
                // p0 is the consumed value from the previous step. It is compared with the new
                // value to judge whether the change is too small.
                val previous = p0 as Float
                // A null sum means there is nothing to apply, so all three refs stay unchanged and
                // the result is false.
                val delta = DeviceProfileWriter.sumOrNull(writer.mCurProfile as BufferedChannel<*>)
                if (delta != null) {
                    writer.trackVelocity(delta)
                    val sum = accumulated.element.plus(delta)
                    accumulated.element = sum
                    consumed.element = logic.toSingleAxisDeltaFromAngle_k_4lQ0M(logic.reverseIfNeeded_MK_Hz9U(sum.value))
                    notLowDelta.element = !MouseWheelScrollableKt.`_access$isLowScrollingDelta`(consumed.element - previous)
                }
                // True only when a delta was added to the accumulated scroll.
                return delta != null
            }
            3 -> {
                val cursorAnimationState = capture0 as CursorAnimationState
                val offsetMapping = capture1 as OffsetMapping
                val textFieldValue = capture2 as TextFieldValue
                val legacyTextFieldState = capture3 as LegacyTextFieldState
                val brush = capture4 as Brush?
                val drawScope = p0 as LayoutNodeDrawScope
                drawScope.drawContent()
                val canvasDrawScope = drawScope.canvasDrawScope
                val cursorAlpha = cursorAnimationState.`cursorAlpha$delegate`.floatValue
                // At zero alpha only the content is drawn, and all cursor work is skipped.
                if (cursorAlpha != 0.0f) {
                    val selection = textFieldValue.selection
                    // The upper 32 bits of the packed selection are mapped into transformed-text
                    // offsets before the cursor rect is looked up.
                    val offset = offsetMapping.originalToTransformed((selection shr 32).toInt())
                    val layoutResult = legacyTextFieldState.layoutResult
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.value.getCursorRect(offset)
                    } else {
                        // Without a layout result, the cursor is a zero-height line at the left
                        // edge.
                        Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Thickness is floored to whole pixels with a minimum of 1. For example, 2.6
                    // becomes 2 and 0.7 becomes 1.
                    var thickness = Math.floor(
                        drawScope.toPx_0680j_4(TextFieldCursor_androidKt.DefaultCursorThickness).toDouble(),
                    ).toFloat()
                    if (thickness < 1.0f) {
                        thickness = 1.0f
                    }
                    val halfThickness = thickness / 2
                    val size = canvasDrawScope.getSize_NH_jbRc()
                    val centerX = cursorRect.left + halfThickness
                    // keep the whole cursor line inside the drawing width
                    var maxX = Float.fromBits((size shr 32).toInt()) - halfThickness
                    if (!(centerX > maxX)) {
                        maxX = centerX
                    }
                    var cursorX = halfThickness
                    if (!(maxX < halfThickness)) {
                        cursorX = maxX
                    }
                    // odd widths are centred on a half pixel so the line stays sharp
                    val lineX = if (thickness.toInt() % 2 == 1) {
                        Math.floor(cursorX.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(cursorX.toDouble()).toFloat()
                    }
                    // The x and y float bits are packed into one Long, with x in the upper 32 bits
                    // and y in the lower 32 bits. The line runs from the rect top to the rect
                    // bottom at lineX.
                    val start = (lineX.toRawBits().toLong() shl 32) or (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (lineX.toRawBits().toLong() shl 32) or (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasDrawScope.drawParams.canvas
                    // The stroke paint is cached on the draw scope and reused. Each property is
                    // checked and reset below because earlier draws may have changed it.
                    var strokePaint: AndroidPaint? = canvasDrawScope.strokePaint
                    if (strokePaint == null) {
                        strokePaint = ColorKt.Paint()
                        strokePaint.setStyle_k9PVt8s(1)
                        canvasDrawScope.strokePaint = strokePaint
                    }
                    val internalPaint = strokePaint.internalPaint as Paint
                    // With a brush, the alpha is passed to the brush. Otherwise the paint alpha is
                    // set only when it differs from cursorAlpha.
                    if (brush != null) {
                        brush.applyTo_Pq9zytI(cursorAlpha, canvasDrawScope.getSize_NH_jbRc(), strokePaint)
                    } else if (internalPaint.alpha / 255.0f != cursorAlpha) {
                        strokePaint.setAlpha(cursorAlpha)
                    }
                    if (strokePaint.internalColorFilter != null) {
                        strokePaint.setColorFilter(null)
                    }
                    if (strokePaint._blendMode != 3) {
                        strokePaint.setBlendMode_s9anfk8(3)
                    }
                    if (internalPaint.strokeWidth != thickness) {
                        strokePaint.setStrokeWidth(thickness)
                    }
                    if (internalPaint.strokeMiter != 4.0f) {
                        internalPaint.strokeMiter = 4.0f
                    }
                    if (strokePaint.getStrokeCap_KaPHkGw() != 0) {
                        strokePaint.setStrokeCap_BeK7IIE(0)
                    }
                    if (strokePaint.getStrokeJoin_LxFBmk8() != 0) {
                        strokePaint.setStrokeJoin_Ww9F2mQ(0)
                    }
                    if (strokePaint.pathEffect != null) {
                        strokePaint.setPathEffect(null)
                    }
                    if (!internalPaint.isFilterBitmap) {
                        strokePaint.setFilterQuality_vDHp3xo(1)
                    }
                    canvas.drawLine_Wko1d7g(start, end, strokePaint)
                }
                return Unit
            }
            4 -> {
                val textFieldValue = capture0 as TextFieldValue
                val adapter = capture1 as AndroidLegacyPlatformTextInputServiceAdapter
                val imeOptions = capture2 as ImeOptions
                val onEditCommand = capture3 as `TimePickerKt$$ExternalSyntheticLambda51`
                val onImeActionPerformed = capture4 as Function1<Any?, Unit>
                val request = p0 as LegacyTextInputMethodRequest
                // Without a modifier node, the legacy state, selection manager and view
                // configuration of the request all stay null.
                val textInputModifierNode = adapter.textInputModifierNode
                request.state = textFieldValue
                request.imeOptions = imeOptions
                request.onEditCommand = onEditCommand
                request.onImeActionPerformed = onImeActionPerformed
                request.legacyTextFieldState = textInputModifierNode?.legacyTextFieldState
                request.textFieldSelectionManager = textInputModifierNode?.textFieldSelectionManager
                var viewConfiguration: ViewConfiguration? = null
                if (textInputModifierNode != null) {
                    viewConfiguration = textInputModifierNode.currentValueOf(LocalViewConfiguration)
                }
                request.viewConfiguration = viewConfiguration
                return Unit
            }
            5 -> {
                val found = capture0 as Ref.BooleanRef
                val entries = capture1 as ArrayList<NavBackStackEntry>
                val nextIndex = capture2 as Ref.IntRef
                val controllerImpl = capture3 as NavControllerImpl
                val bundle = capture4 as Bundle?
                val entry = p0 as NavBackStackEntry
                // Set on every call, whether or not the entry is found in the list.
                found.element = true
                val index = entries.indexOf(entry)
                val subList: List<NavBackStackEntry>
                // The entries from nextIndex up to and including this entry go with it, and
                // nextIndex moves past it. For example, with nextIndex 0 and the entry at index 2,
                // entries 0 to 2 go with it and nextIndex becomes 3. An entry not in the list gets
                // an empty list and leaves nextIndex unchanged.
                if (index != -1) {
                    val end = index + 1
                    subList = entries.subList(nextIndex.element, end)
                    nextIndex.element = end
                } else {
                    subList = emptyList()
                }
                controllerImpl.addEntryToBackStack(entry.destination, bundle, entry, subList)
                return Unit
            }
            6 -> {
                val navController = capture0 as NavHostController
                val scope = capture1 as CoroutineScope
                val extension = capture2 as Extension
                val lazy = capture3 as Lazy<*>
                val context = capture4 as Context
                val uri = p0 as Uri?
                if (uri == null) {
                    navController.popBackStack()
                } else {
                    scope.launch(
                        block = `RealImageLoader$execute$result$1`(navController, extension, uri, lazy, context, null, 8)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
                return Unit
            }
            7 -> {
                val data = capture0 as SavedStateHandle.SavingStateLiveData<Any?>?
                val owner = capture1 as LifecycleOwner
                val state = capture4 as MutableState<*>
                val lazy = capture2 as Lazy<*>
                val state1 = capture3 as MutableState<*>
                val observer = `SubtypeEditorScreenKt$$ExternalSyntheticLambda12`(state, lazy, state1)
                // With null data nothing is observed, but the disposable is still built with the
                // observer.
                if (data != null) {
                    SavedStateHandle.SavingStateLiveData.assertMainThread("observe")
                    // A destroyed owner gets no registration.
                    if (owner.lifecycle.state != Lifecycle.State.DESTROYED) {
                        val boundObserver = LiveData.LifecycleBoundObserver(data, owner, observer)
                        val observers = data.mObservers
                        val entry = observers.get(observer)
                        val existing: Any?
                        if (entry != null) {
                            existing = entry.mValue
                        } else {
                            // append a new entry to the end of the observer list
                            val newEntry = SafeIterableMap.Entry(observer, boundObserver)
                            observers.mSize++
                            val end = observers.mEnd
                            if (end == null) {
                                observers.mStart = newEntry
                                observers.mEnd = newEntry
                            } else {
                                end.mNext = newEntry
                                newEntry.mPrevious = end
                                observers.mEnd = newEntry
                            }
                            existing = null
                        }
                        val existingObserver = existing as LiveData.LifecycleBoundObserver?
                        if (existingObserver != null && existingObserver.mOwner !== owner) {
                            `Path$$ExternalSyntheticBUOutline0`.m("Cannot add the same observer with different lifecycles")
                            return null
                        }
                        // The lifecycle observer is added only when the entry is new, so repeated
                        // calls do not register it twice.
                        if (existingObserver == null) {
                            owner.lifecycle.addObserver(boundObserver)
                        }
                    }
                }
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(15, data, observer)
            }
            else -> {
                val language = capture0 as String
                val set = capture1 as HashSet<String>
                val set1 = capture2 as Set<String>
                val casing = capture3 as WordCasing
                val provider = capture4 as LatinLanguageProvider
                val word = p0 as String
                val known: Boolean
                // Words count as known unless the language is "ru" and the word is in neither set.
                // Normalisation is applied only to the casing lookup; the spelling filter gets the
                // raw word.
                if (language == "ru" && !set.contains(word) && !set1.contains(word)) {
                    val entries = casing.entries
                    known = entries.containsKey(FlorisImeUi.Companion.`_access$normalize`(word)) ||
                        (provider.`russianSpelling$delegate`.value as RussianSpellingFilter).contains(word)
                } else {
                    known = true
                }
                return known
            }
        }
    }
}
