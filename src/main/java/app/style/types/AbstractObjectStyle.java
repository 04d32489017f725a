/*
 * Abstract serializable AbsStyle over Object, the shared parent of ObjectStyleB and ObjectStyleT.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;

public abstract class AbstractObjectStyle
        extends AbsStyle<Object>
        implements Serializable {

}
