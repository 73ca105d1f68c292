// Stand-in for AkDanmaku's view (com.github.KwaiAppTeam:AkDanmaku, not served by the registry):
// plays the barrages of one episode over the video. A barrage is shown from its position for
// DURATION ms of video time, scrolling from the right edge out to the left, in one of LANES rows;
// the renderer measures it and draws it into its own bitmap once.
package com.kuaishou.akdanmaku.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.kuaishou.akdanmaku.render.DanmakuRenderer;

import java.util.ArrayList;
import java.util.List;

import danmaku.ComponentData;
import displayer.BarrageDisplayer;
import item.BarrageItem2;
import measure.BarrageSize;
import model.ModelData;

public class DanmakuView extends View {
    public static final long DURATION = 8000L;
    private static final int LANES = 4;

    private final List<BarrageItem2> items = new ArrayList<>();
    private final ModelData config = new ModelData();
    private DanmakuRenderer renderer;
    private long position;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(DanmakuRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** The barrages to play, ordered by position. */
    public void setData(List<ComponentData> data) {
        items.clear();
        for (ComponentData d : data) items.add(new BarrageItem2(d));
        invalidate();
    }

    public int getItemCount() {
        return items.size();
    }

    /** The video is at [ms]. */
    public void seekTo(long ms) {
        position = ms;
        invalidate();
    }

    /** The barrages on screen at the current position. */
    public List<ComponentData> getShownItems() {
        List<ComponentData> shown = new ArrayList<>();
        for (BarrageItem2 item : items) {
            if (isShown(item)) shown.add(item.getData());
        }
        return shown;
    }

    private boolean isShown(BarrageItem2 item) {
        long elapsed = position - item.getData().getPosition();
        return elapsed >= 0 && elapsed < DURATION;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null) return;
        BarrageDisplayer displayer = new BarrageDisplayer(getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            BarrageItem2 item = items.get(i);
            if (!isShown(item)) continue;
            Bitmap bitmap = item.getBitmap();
            if (bitmap == null) {
                BarrageSize size = renderer.measure(item, displayer, config);
                bitmap = Bitmap.createBitmap(Math.max(1, size.getWidth()), Math.max(1, size.getHeight()), Bitmap.Config.ARGB_8888);
                renderer.draw(item, new Canvas(bitmap), displayer, config);
                item.setBitmap(bitmap);
            }
            float elapsed = position - item.getData().getPosition();
            float x = getWidth() - (getWidth() + bitmap.getWidth()) * elapsed / DURATION;
            float y = (i % LANES) * bitmap.getHeight() * 1.4f;
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }
}
