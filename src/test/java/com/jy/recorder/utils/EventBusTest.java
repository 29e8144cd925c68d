/*
 * Checks that EventBus delivers each posted object only to the subscribers of that object's class,
 * and that a subscription stops receiving once it is unsubscribed. Posts go to the shared
 * singleton, with no looper involved.
 */
package com.jy.recorder.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import rx.Subscription;

public class EventBusTest {

    @Test
    public void deliversEachPostToTheListenersOfItsType() {
        List<Integer> codes = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // Each subscription receives only objects of its class, so Integer posts reach codes and
        // String posts reach texts.
        Subscription a = EventBus.getInstance().toObservable(Integer.class).subscribe(codes::add);
        Subscription b = EventBus.getInstance().toObservable(String.class).subscribe(texts::add);
        EventBus.getInstance().post(102);
        EventBus.getInstance().post("saved");
        EventBus.getInstance().post(197);
        // After a unsubscribes, the later post of 100 is not recorded, so codes ends as [102,
        // 197].
        a.unsubscribe();
        EventBus.getInstance().post(100);
        b.unsubscribe();
        assertEquals(Arrays.asList(102, 197), codes);
        assertEquals(Arrays.asList("saved"), texts);
    }
}
