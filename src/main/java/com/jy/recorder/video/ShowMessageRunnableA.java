/*
 * Pairs a DouYinActivity$2 with one text and, when run, passes that text to the owner's
 * showMessage. ShowMessageRunnableB does the same through deliverMessage instead.
 */
package com.jy.recorder.video;

// Hands a text to the owner's showMessage step.
final class ShowMessageRunnableA implements Runnable {
    private final DouYinActivity$2 owner;
    private final String text;

    private ShowMessageRunnableA(DouYinActivity$2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(DouYinActivity$2 owner, String text) {
        return new ShowMessageRunnableA(owner, text);
    }

    @Override
    public void run() {
        owner.showMessage(text);
    }
}
