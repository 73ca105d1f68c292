package util;

import java.util.HashMap;

/**
 * Registers four layout tags with their layout ids in one call, in the order given.
 */
public final class LayoutMapFiller {
    private LayoutMapFiller() {
    }

    public static void putLayoutIds(int firstId, HashMap<String, Integer> map, String firstKey, int secondId, String secondKey,
            int thirdId, String thirdKey, int fourthId, String fourthKey) {
        map.put(firstKey, firstId);
        map.put(secondKey, secondId);
        map.put(thirdKey, thirdId);
        map.put(fourthKey, fourthId);
    }
}
