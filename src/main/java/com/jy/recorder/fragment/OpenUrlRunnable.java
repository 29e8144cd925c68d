/*
 * Runnable that holds a WebFragment2 and a URL, both fixed at creation. Running it calls
 * openInBrowser with that URL, which lets download post the work to the main thread.
 */
package com.jy.recorder.fragment;

final class OpenUrlRunnable implements Runnable {

   private final WebFragment2 webFragment;
   private final String url;

   private OpenUrlRunnable(WebFragment2 webFragment, String url) {
      this.webFragment = webFragment;
      this.url = url;
   }

   public static Runnable create(WebFragment2 webFragment, String url) {
      return new OpenUrlRunnable(webFragment, url);
   }

   @Override
   public void run() {
      this.webFragment.openInBrowser(this.url);
   }
}
