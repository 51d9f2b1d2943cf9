/* Stand-in for the Tencent LiteAV player's settings (see TXVodPlayer); the app sets none. */
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
