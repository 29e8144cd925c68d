/*
 * RxJava 2 Consumer that casts each value to Boolean and passes it to
 * VideoFragment.onDeleteFinished; a value of another type throws ClassCastException.
 */
package com.jy.recorder.fragment;

import io.reactivex.functions.Consumer;

final class VideoBooleanConsumer implements Consumer {

   private final VideoFragment fragment;

   private VideoBooleanConsumer(VideoFragment fragment) {
      this.fragment = fragment;
   }

   public static Consumer create(VideoFragment fragment) {
      return new VideoBooleanConsumer(fragment);
   }

   @Override
   public void accept(Object value) {
      this.fragment.onDeleteFinished((Boolean)value);
   }
}
