// Stand-in for AkDanmaku (com.github.KwaiAppTeam:AkDanmaku, not served by the registry): the
// measured size in px of one barrage (obfuscated measure.BarrageSize).
package measure;

public class BarrageSize {
    private final int width;
    private final int height;

    public BarrageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
