// Stand-in for DefaultWebClient of the AgentWeb library (com.just.agentweb): holds how links to other
// apps are opened; AgentWeb's WebViewClient acts on it.
package com.just.agentweb;

/**
 * Only ASK is defined here. The library's OpenOtherPageWays also has ways to open such links
 * directly or to refuse them.
 */
public class DefaultWebClient {

    /** ASK asks the user before a link leaves for another app. */
    public enum OpenOtherPageWays { ASK }
}
