/*
 * Grid layout manager whose constructor takes the column count first.
 */
package com.iqiyi.fry.capture.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class StickerGridLayoutManager(cols: Int, context: Context) : GridLayoutManager(context, cols)
