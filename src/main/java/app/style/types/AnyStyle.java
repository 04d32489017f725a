/*
 * Serializable style type whose value type is Object, adding no members.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;

public class AnyStyle extends AbsStyle<Object> implements Serializable {

}
