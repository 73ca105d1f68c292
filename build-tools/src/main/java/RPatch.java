/*
 * Puts framework attribute ids back into the generated R.java styleables. main first collects,
 * from every R.txt under the AAR directory, the distinct (styleable, attr) pairs whose attr is in
 * IDS. It then rewrites each R.java with all pairs applied and writes only the files that changed.
 * patch inserts the id into the sorted array, shifts the index constants at or after its slot, and
 * adds the new index constant before the array.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Usage: RPatch <aarsDir> <generatedRDir>
 * ResFix drops android:lStar (API 31) from library styleables because the API 29 framework-res lacks it, but
 * library code (core >= 1.7: ColorStateListInflaterCompat) still reads R.styleable.ColorStateListItem_android_lStar.
 * For every styleable S that some AAR's R.txt declares with S_android_<attr> (attr in IDS), this puts the
 * attr's real framework id back into every generated R.java: into the int[] S (kept sorted) and as S_android_<attr>.
 */
public final class RPatch {
    static final Map<String, Integer> IDS = Map.of("lStar", 0x01010647); // android.R.attr.lStar, API 31+

    public static void main(String[] a) throws IOException {
        // Insertion order keeps the pairs in discovery order; arrays compare by identity, so the
        // seen set of "styleable/attr" strings is what removes duplicates.
        Set<String[]> wanted = new LinkedHashSet<>(); // {styleable, attr}
        Set<String> seen = new HashSet<>();
        Pattern p = Pattern.compile("int styleable (\\w+)_android_(\\w+) \\d+");
        try (Stream<Path> s = Files.walk(Paths.get(a[0]))) {
            for (Path rtxt : s.filter(f -> f.getFileName().toString().equals("R.txt")).collect(Collectors.toList())) {
                Matcher m = p.matcher(new String(Files.readAllBytes(rtxt), StandardCharsets.UTF_8));
                while (m.find()) if (IDS.containsKey(m.group(2)) && seen.add(m.group(1) + "/" + m.group(2)))
                    wanted.add(new String[]{m.group(1), m.group(2)});
            }
        }
        List<Path> rs;
        try (Stream<Path> s = Files.walk(Paths.get(a[1]))) { rs = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
        for (Path r : rs) {
            String src = new String(Files.readAllBytes(r), StandardCharsets.UTF_8), o = src;
            for (String[] w : wanted) src = patch(src, w[0], w[1], IDS.get(w[1]));
            if (!src.equals(o)) Files.write(r, src.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String patch(String src, String styleable, String attr, int id) {
        // An existing constant means the file is already patched, so a second run does not insert
        // the id twice.
        if (src.contains(" " + styleable + "_android_" + attr + " =")) return src;
        Matcher arr = Pattern.compile("(public static final int\\[\\] " + styleable + " = \\{)([^}]*)(\\};)").matcher(src);
        // An R.java without this styleable's array is left unchanged.
        if (!arr.find()) return src;
        List<Integer> ids = new ArrayList<>();
        for (String t : arr.group(2).split("[,\\s]+")) if (!t.isEmpty()) ids.add(Integer.decode(t));
        int pos = 0;
        while (pos < ids.size() && Integer.compareUnsigned(ids.get(pos), id) < 0) pos++;
        ids.add(pos, id);
        String body = ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
        // Only the array body between the braces is replaced; the declaration and the closing
        // brace stay.
        src = src.substring(0, arr.start(2)) + "\n            " + body + "\n        " + src.substring(arr.end(2));
        final int at = pos;
        Matcher f = Pattern.compile("(public static final int " + styleable + "_\\w+ = )(\\d+);").matcher(src);
        StringBuilder sb = new StringBuilder();
        while (f.find()) {
            int n = Integer.parseInt(f.group(2));
            // Index constants at or after the new slot move up by one. With at = 1, S_foo = 1
            // becomes 2, while 0 stays.
            f.appendReplacement(sb, Matcher.quoteReplacement(f.group(1) + (n >= at ? n + 1 : n) + ";"));
        }
        f.appendTail(sb);
        src = sb.toString();
        // The position is looked up again because the rewrites above changed the string's length.
        int insert = src.indexOf("public static final int[] " + styleable + " = {");
        return src.substring(0, insert) + "public static final int " + styleable + "_android_" + attr + " = " + at + ";\n        "
                + src.substring(insert);
    }
}
