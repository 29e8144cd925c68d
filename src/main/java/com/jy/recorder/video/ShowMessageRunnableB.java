/*
 * Pairs a DouYinActivity$2 with one text and, when run, passes that text to the owner's
 * deliverMessage. It is the counterpart of ShowMessageRunnableA, which uses showMessage.
 */
package com.jy.recorder.video;

// Hands a text to the owner's deliverMessage step.
final class ShowMessageRunnableB implements Runnable {
    private final DouYinActivity$2 owner;
    private final String text;

    private ShowMessageRunnableB(DouYinActivity$2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(DouYinActivity$2 owner, String text) {
        return new ShowMessageRunnableB(owner, text);
    }

    @Override
    public void run() {
        owner.deliverMessage(text);
    }
}
