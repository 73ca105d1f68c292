// Stand-in for AkDanmaku (com.github.KwaiAppTeam:AkDanmaku, not served by the registry): the
// surface barrages are drawn on (obfuscated displayer.BarrageDisplayer): its size in px and the
// screen's density.
package displayer;

public class BarrageDisplayer {
    private final int width;
    private final int height;
    private final float density;

    public BarrageDisplayer(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }
}
