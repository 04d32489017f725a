package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * The model a BusinessMessage carries (RawModel, CustomModel); each subtype parcels its own fields.
 */
public abstract class BaseModel implements Serializable, Parcelable {
}
