// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.TXLivePushConfig), written for this project:
// the default push settings; nothing here encodes video.
package com.tencent.rtmp;

public class TXLivePushConfig {
}
