/*
 * Immutable mode pairing an integer code with active and visible flags, with four named shared
 * instances.
 */
package app.levels;

public final class Mode {
    public static final Mode DEFAULT = new Mode(0, true, false);
    public static final Mode ENABLED = new Mode(3, true, false);
    public static final Mode DISABLED = new Mode(2, false, false);
    public static final Mode PINNED = new Mode(4, true, false);

    /**
     * Listed in code order, so VALUES[c] holds the mode whose code is c, for c from 0 to 4.
     */
    public static final Mode[] VALUES = {
            DEFAULT,
            new Mode(1, true, true),
            DISABLED,
            ENABLED,
            PINNED};

    public final int code;
    public final boolean active;
    public final boolean visible;

    public Mode(int code, boolean active, boolean visible) {
        this.code = code;
        this.active = active;
        this.visible = visible;
    }
}
