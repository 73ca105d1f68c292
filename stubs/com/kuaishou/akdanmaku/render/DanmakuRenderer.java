// Stand-in for AkDanmaku (com.github.KwaiAppTeam:AkDanmaku, not served by the registry): what the
// danmaku view asks of a renderer: the size of a barrage, and its drawing onto a canvas of that
// size.
package com.kuaishou.akdanmaku.render;

import android.graphics.Canvas;

import displayer.BarrageDisplayer;
import item.BarrageItem2;
import measure.BarrageSize;
import model.ModelData;

public interface DanmakuRenderer {
    BarrageSize measure(BarrageItem2 item, BarrageDisplayer displayer, ModelData config);

    void draw(BarrageItem2 item, Canvas canvas, BarrageDisplayer displayer, ModelData config);
}
