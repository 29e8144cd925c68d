/*
 * RxJava 1 action that casts each emitted value to Integer and hands it to MyFragment.onBusEvent;
 * a value of another type fails the cast.
 */
package com.jy.recorder.fragment;

import rx.functions.Action1;

final class MyIntegerConsumer implements Action1 {

   private final MyFragment fragment;

   private MyIntegerConsumer(MyFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(MyFragment fragment) {
      return new MyIntegerConsumer(fragment);
   }

   @Override
   public void call(Object value) {
      this.fragment.onBusEvent((Integer)value);
   }
}
