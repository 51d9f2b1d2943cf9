/*
 * Stand-in for the Tencent LiteAV player (com.tencent.rtmp), a device SDK with native code that no
 * registry reached here serves. The app names the player only as a listener's parameter.
 */
package com.tencent.rtmp;

public class TXVodPlayer {
}
