/*
 * Image view whose protected constructor passes a null Context to its superclass.
 */
package app.webcontainer;

import androidx.appcompat.widget.AppCompatImageView;

public class NavImageView extends AppCompatImageView {
    protected NavImageView() {
        super(null);
    }
}
