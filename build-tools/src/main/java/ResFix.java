import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Usage: ResFix <libResDir>...   (in place; the dirs are copies unpacked from AARs)
 * Makes AAR res (compiled by AGP's aapt2) readable for Debian's aapt 1 against the API 29 framework-res:
 *  - drops folders qualified -v31 and newer (they name API 31+ framework resources such as system_neutral1_600)
 *  - expands aapt2 <macro>s (material >= 1.9) and removes their definitions
 *  - <id name="x"/> -> <item type="id" name="x"/>
 *  - no format= on <attr name="android:..."> (aapt 1: "already defined")
 *  - drops android: attrs the API 29 framework lacks (android:lStar, core >= 1.7), in values and color XMLs
 *  - percent <dimen>s (material >= 1.6) -> <item type="dimen" format="fraction">
 */
public final class ResFix {
    static final String DROP = System.getProperty("resfix.dropAttrs", "lStar");
    static final Pattern QUALIFIER_V31 = Pattern.compile("-v(3[1-9]|[4-9][0-9])(-|$)");
    static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id name=(\"[^\"]*\")\\s*/>");
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr [^>]*name=\"android:[^\"]+\"[^>]*?) format=\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr) format=\"[^\"]*\"( name=\"android:[^\"]+\")");
    static final Pattern DROP_ATTR_DECL = Pattern.compile("\\s*<attr name=\"android:(" + DROP + ")\"\\s*/>");
    static final Pattern DROP_ATTR_USE = Pattern.compile("\\s+android:(" + DROP + ")=\"[^\"]*\"");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>");

    public static void main(String[] args) throws IOException {
        for (String a : args) fix(Paths.get(a));
    }

    static void fix(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        List<Path> xmls = new ArrayList<>();
        for (Path d : dirs) {
            if (QUALIFIER_V31.matcher(d.getFileName().toString()).find()) { delete(d); continue; }
            try (Stream<Path> s = Files.list(d)) { s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add); }
        }
        for (Path f : xmls) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO_DEF.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : xmls) {
            String s = read(f), o = s;
            String dir = f.getParent().getFileName().toString();
            if (!macros.isEmpty()) {
                s = MACRO_DEF.matcher(s).replaceAll("");
                s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(resolve(macros, r.group(1))));
            }
            if (dir.startsWith("values")) {
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=$1/>");
                s = ANDROID_ATTR_FORMAT.matcher(s).replaceAll("$1");
                s = ANDROID_ATTR_FORMAT2.matcher(s).replaceAll("$1$2");
                s = DROP_ATTR_DECL.matcher(s).replaceAll("");
                s = PERCENT_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            }
            if (dir.startsWith("color") || dir.startsWith("drawable")) s = DROP_ATTR_USE.matcher(s).replaceAll("");
            if (!s.equals(o)) Files.write(f, s.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String resolve(Map<String, String> macros, String name) {
        String v = "@macro/" + name;
        for (int i = 0; i < 20 && v.startsWith("@macro/"); i++) {
            String next = macros.get(v.substring(7));
            if (next == null) throw new IllegalStateException("undefined macro " + v);
            v = next;
        }
        return v;
    }

    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    static void delete(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    }
}
