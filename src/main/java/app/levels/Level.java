package app.levels;

/**
 * Immutable level made of a rank and an exclusive flag.
 */
public final class Level {
    public static final Level NONE = new Level(0, false);
    public static final Level LOW = new Level(2, false);
    public static final Level MEDIUM = new Level(4, false);
    public static final Level HIGH = new Level(6, false);
    public static final Level MAX = new Level(8, false);
    public static final Level TOP = new Level(9, true);

    /**
     * Entries are ordered by rank 0 to 10, so VALUES[i].rank == i up to 10; rank 10 appears twice,
     * once plain and once exclusive.
     */
    public static final Level[] VALUES = {
            NONE,
            new Level(1, true),
            LOW,
            new Level(3, true),
            MEDIUM,
            new Level(5, true),
            HIGH,
            new Level(7, true),
            MAX,
            TOP,
            new Level(10, false),
            new Level(10, true)};

    public final int rank;
    public final boolean exclusive;

    public Level(int rank, boolean exclusive) {
        this.rank = rank;
        this.exclusive = exclusive;
    }

    // An exclusive level only covers an equal rank when it is TOP.
    public final boolean includes(Level other) {
        // && binds before ||. TOP is matched by identity, so a separate new Level(9, true) behaves
        // like any other exclusive level. For example, LOW includes MEDIUM (2 < 4), LOW includes
        // LOW, and Level(1, true) does not include itself.
        return rank < other.rank || (!exclusive || this == TOP) && rank == other.rank;
    }
}
