/*
 * RxJava 1 Action1 that feeds each emitted value to KanKanMoreFragment.appendVideos. The value is
 * cast to RxVideoModel, so an item of any other type throws ClassCastException.
 */
package com.jy.recorder.fragment;

import com.jy.recorder.bean.RxVideoModel;

import rx.functions.Action1;

final class KanKanVideoConsumer implements Action1 {

   private final KanKanMoreFragment fragment;

   private KanKanVideoConsumer(KanKanMoreFragment fragment) {
      this.fragment = fragment;
   }

   public static Action1 create(KanKanMoreFragment fragment) {
      return new KanKanVideoConsumer(fragment);
   }

   @Override
   public void call(Object value) {
      this.fragment.appendVideos((RxVideoModel)value);
   }
}
