// Stand-in for Anko's view listeners (not served): plain listeners, no coroutines.
package org.jetbrains.anko.sdk27.coroutines

import android.view.MotionEvent
import android.view.View

fun View.onScrollChange(handler: (v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit) =
    setOnScrollChangeListener { v, x, y, oldX, oldY -> handler(v, x, y, oldX, oldY) }

fun View.onTouch(returnValue: Boolean = false, handler: (v: View, event: MotionEvent) -> Unit) =
    setOnTouchListener { v, event -> handler(v, event); returnValue }
