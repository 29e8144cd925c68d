/*
 * RxJava 1 action that casts each emitted value to Integer and passes it to
 * MainFragment.handleEvent; an item of another type fails the cast.
 */
package com.jy.recorder.fragment;

import rx.functions.Action1;

final class MainIntegerConsumer implements Action1 {

   private final MainFragment fragment;

   private MainIntegerConsumer(MainFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MainFragment fragment) {
      return new MainIntegerConsumer(fragment);
   }

   @Override
   public void call(Object value) {
      this.fragment.handleEvent((Integer)value);
   }
}
