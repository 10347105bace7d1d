/*
 * Network state keeping every default handler, so any event replaces it.
 */
package com.nortevio.ytxmobile.live.state;

public class IdleNetwork extends BaseNetworkState{
}
