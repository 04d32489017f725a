/*
 * Contract for looking up a style object by its string key.
 */
package theme.style;

import com.velreren.qyui.style.AbsStyle;

public interface StyleProvider {
    AbsStyle<?> getStyle(String styleKey);
}
