// Stand-in for AkDanmaku (com.github.KwaiAppTeam:AkDanmaku, not served by the registry): the base
// class of its entity systems (obfuscated c4.a_2). Each system is built with the DanmakuContext it
// works in.
package c4;

import com.kuaishou.akdanmaku.ecs.DanmakuContext;

public abstract class a_2 {
    protected final DanmakuContext context;

    protected a_2(DanmakuContext context) {
        this.context = context;
    }

    public DanmakuContext getContext() {
        return context;
    }
}
