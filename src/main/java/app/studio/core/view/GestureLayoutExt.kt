package app.studio.core.view

import app.editor.menu.GestureLayout

/** Moves the layout to ([x], [y]); a coordinate left out keeps its current value. */
fun GestureLayout.updateTranslation(x: Float = mTranslationX, y: Float = mTranslationY) {
    setTranslation(x, y)
}
