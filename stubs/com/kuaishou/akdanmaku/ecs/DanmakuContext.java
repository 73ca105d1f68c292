// Stand-in for AkDanmaku (com.github.KwaiAppTeam:AkDanmaku, not served by the registry): the
// context handed to each danmaku entity system. The app only passes it on (as the constructor
// argument of its systems), so it carries just the danmaku config object it was made with.
package com.kuaishou.akdanmaku.ecs;

public class DanmakuContext {
    private final Object config;

    public DanmakuContext(Object config) {
        this.config = config;
    }

    public Object getConfig() {
        return config;
    }
}
