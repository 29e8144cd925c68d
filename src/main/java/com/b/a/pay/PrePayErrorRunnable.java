/*
 * Posted by AliOrderThread when its order request throws; reports failure code "10000" to that
 * thread's callback.
 */
package com.b.a.pay;

final class PrePayErrorRunnable implements Runnable {

    private AliOrderThread thread;

    PrePayErrorRunnable(AliOrderThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {

        thread.callback.onFailure("10000");

    }

}
