/*
 * Abstract base joining Parcelable with IndexedSource of MuseImageEffect.ImageEffectInfo; it
 * declares no members of its own.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcelable;

import com.iqiyi.muses.model.MuseImageEffect;

import app.content.model.IndexedSource;

public abstract class JDBaseVideoEffect implements Parcelable, IndexedSource<MuseImageEffect.ImageEffectInfo> {
}
