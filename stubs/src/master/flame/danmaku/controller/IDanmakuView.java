// Stand-in for DanmakuFlameMaster (master.flame.danmaku.controller.IDanmakuView), written for this project.
package master.flame.danmaku.controller;

/** A view that floats short comment lines over the video. */
public interface IDanmakuView {

    void addDanmaku(CharSequence text);

    void pause();

    void resume();

    void release();
}
