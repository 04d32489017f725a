/*
 * Registers with Glide a loader factory so that AudioCover models can be loaded as an InputStream,
 * letting Glide requests take an AudioCover as their source.
 */
package com.iqiyi.fry;

import android.content.Context;

import java.io.InputStream;

import audiocover.AudioCover;
import audiocover.AudioCoverLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import kotlin.jvm.internal.Intrinsics;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
  @Override public void registerComponents(Context context, Glide glide, Registry registry) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(glide, "glide");
    Intrinsics.checkNotNullParameter(registry, "registry");

    // append places this loader after any already registered for the AudioCover and InputStream
    // pair.
    registry.append(AudioCover.class, InputStream.class, new AudioCoverLoaderFactory());
  }
}
