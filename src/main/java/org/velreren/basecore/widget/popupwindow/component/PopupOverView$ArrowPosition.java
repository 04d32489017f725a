/*
 * Source-only marker annotation declaring no members or value restriction.
 */
package org.velreren.basecore.widget.popupwindow.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public
@interface PopupOverView$ArrowPosition {
}
