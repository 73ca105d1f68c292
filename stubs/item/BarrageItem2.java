// Stand-in for AkDanmaku (com.github.KwaiAppTeam:AkDanmaku, not served by the registry): one
// barrage as the danmaku view plays it (obfuscated item.BarrageItem2): its data and the bitmap its
// renderer drew it into.
package item;

import android.graphics.Bitmap;

import danmaku.ComponentData;

public class BarrageItem2 {
    private final ComponentData data;
    Bitmap bitmap;

    public BarrageItem2(ComponentData data) {
        this.data = data;
    }

    public ComponentData getData() {
        return data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
