package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

/**
 * Stand-in for DanmakuFlameMaster (the registry doesn't serve it): gives a view its starting
 * danmaku (parse, once) and the screen they are drawn on.
 */
public abstract class BaseDanmakuParser {
    private IDisplayer mDisplayer;
    private IDanmakus mDanmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
        }
        return mDanmakus;
    }

    /** Set by the view in prepare. */
    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        // Only stores the displayer, unlike the library's parser, which also reads the display's
        // size and density from it here.
        mDisplayer = displayer;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisplayer;
    }
}
