package com.iqiyi.fry;

import android.content.Context;

import java.io.InputStream;

import audiocover.AudioCover;
import audiocover.AudioCoverLoaderFactory;

import r.d.a.Glide;
import r.d.a.Registry;
import r.d.a.q.a;

import z.v.c.Intrinsics;

/**
 * Glide module that adds the AudioCover loader.
 */
public final class AppGlideModule extends a {
  @Override public void registerComponents(Context context, Glide glide, Registry registry) {
    Intrinsics.c(context, "context");
    Intrinsics.c(glide, "glide");
    Intrinsics.c(registry, "registry");

    // Lets Glide load AudioCover models as InputStream data through AudioCoverLoaderFactory.
    registry.a_4.b(AudioCover.class, InputStream.class, new AudioCoverLoaderFactory());
  }
}
