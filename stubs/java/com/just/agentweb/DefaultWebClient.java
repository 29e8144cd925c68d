// Stand-in for com.just.agentweb.DefaultWebClient: how links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {
    /** ASK: the user is asked before another app opens the link. */
    public enum OpenOtherPageWays { ASK }
}
