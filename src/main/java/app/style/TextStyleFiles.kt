package app.style

import com.iqiyi.fry.edit.panel.TextStyleConfig
import java.io.File

/**
 * Applies a downloaded text style package to the config: the editor reads the style from its path.
 */
fun applyTextStyle(file: File, config: TextStyleConfig) {
    config.textStylePath = file.path
}
