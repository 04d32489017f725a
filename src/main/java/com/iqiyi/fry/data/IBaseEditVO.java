/*
 * Parcelable contract that adds one boolean query, isEditable.
 */
package com.iqiyi.fry.data;

import android.os.Parcelable;

public interface IBaseEditVO extends Parcelable {
   boolean isEditable();
}
