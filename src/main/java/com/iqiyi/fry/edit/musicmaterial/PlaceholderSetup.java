/*
 * Configures a Glide image request to show the bundled default album drawable as its placeholder.
 * MusicCategoryView uses it when loading a category icon. It holds no state, so the single
 * INSTANCE serves every load.
 */
package com.iqiyi.fry.edit.musicmaterial;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaceholderSetup extends Lambda implements Function1 {
   public static final PlaceholderSetup INSTANCE = new PlaceholderSetup();

   public PlaceholderSetup() {
      super(1);
   }

   @Override
   public Object invoke(Object request) {
      // Generic Function1 entry point: it casts the argument and delegates to the typed overload,
      // so a non-RequestBuilder argument throws ClassCastException.
      return this.invoke((RequestBuilder)request);
   }

   public final RequestBuilder invoke(RequestBuilder request) {
      Intrinsics.checkNotNullParameter(request, "$this$load");
      // placeholder is typed as returning BaseRequestOptions here, so the result is cast back to
      // RequestBuilder for the caller.
      BaseRequestOptions options = request.placeholder(R.drawable.defualt_music_album);
      Intrinsics.checkNotNullExpressionValue(options, "this.placeholder(R.drawable.defualt_music_album)");
      return (RequestBuilder)options;
   }
}
