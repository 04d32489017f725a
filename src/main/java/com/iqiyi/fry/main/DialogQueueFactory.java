/*
 * Builds a new ShareItemHolder on each invoke; MainActivity hands INSTANCE to a lazy delegate, so
 * its dialog queue is created on first use.
 */
package com.iqiyi.fry.main;

import app.creation.download.ShareItemHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogQueueFactory extends Lambda implements Function0 {
   public static final DialogQueueFactory INSTANCE = new DialogQueueFactory();

   @Override
   public Object invoke() {
      return new ShareItemHolder();
   }

   public DialogQueueFactory() {
      super(0);
   }
}
