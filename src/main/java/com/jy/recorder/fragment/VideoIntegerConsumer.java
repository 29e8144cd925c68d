/*
 * RxJava 1 action that casts each emitted value to Integer and forwards it to
 * VideoFragment.handleEvent; a value of any other type fails the cast.
 */
package com.jy.recorder.fragment;

import rx.functions.Action1;

final class VideoIntegerConsumer implements Action1 {

   private final VideoFragment fragment;

   private VideoIntegerConsumer(VideoFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(VideoFragment fragment) {
      return new VideoIntegerConsumer(fragment);
   }

   @Override
   public void call(Object value) {
      this.fragment.handleEvent((Integer)value);
   }
}
