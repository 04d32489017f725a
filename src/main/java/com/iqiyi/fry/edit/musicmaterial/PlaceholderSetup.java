package com.iqiyi.fry.edit.musicmaterial;

import com.iqiyi.jiandan.R;

import r.d.a.RequestBuilder;
import r.d.a.s.BaseRequestOptions;

import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Shared request configurator passed to image loads. It sets the default album drawable as the
 * placeholder.
 */
public final class PlaceholderSetup extends Lambda implements Function1 {
   public static final PlaceholderSetup INSTANCE = new PlaceholderSetup();

   public PlaceholderSetup() {
      super(1);
   }

   @Override
   public Object invoke(Object request) {
      // Untyped entry point from Function1. The argument must be a RequestBuilder, or the cast
      // fails.
      return this.invoke((RequestBuilder)request);
   }

   public final RequestBuilder invoke(RequestBuilder request) {
      Intrinsics.c(request, "$this$load");
      BaseRequestOptions options = request.placeholder(R.drawable.defualt_music_album);
      Intrinsics.b(options, "this.placeholder(R.drawable.defualt_music_album)");
      return (RequestBuilder)options;
   }
}
