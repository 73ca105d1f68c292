import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Usage: BrPin <DataBinderMapperImpl.java> <generatedSourcesDir>
 * The databinding compiler numbers the binding variables (BR) alphabetically over the names the layouts
 * use, but the first commit's code writes them as numbers (setVariable(16, ...), `16 == variableId`).
 * The app's merged mapper (InnerBrLookup: sKeys.put(N, "name")) gives the numbers of its build: this
 * rewrites every generated BR.java so that those names keep those numbers, and other names follow,
 * alphabetically, after the highest of them.
 */
public final class BrPin {
    public static void main(String[] a) throws IOException {
        Map<String, Integer> pinned = new HashMap<>();
        Matcher m = Pattern.compile("sKeys\\.put\\((\\d+), \"(\\w+)\"\\)").matcher(new String(Files.readAllBytes(Paths.get(a[0])), StandardCharsets.UTF_8));
        while (m.find()) pinned.put(m.group(2), Integer.parseInt(m.group(1)));
        int next = Collections.max(pinned.values()) + 1;
        List<Path> brs;
        try (Stream<Path> s = Files.walk(Paths.get(a[1]))) { brs = s.filter(f -> f.getFileName().toString().equals("BR.java")).collect(Collectors.toList()); }
        Pattern field = Pattern.compile("public static final int (\\w+) = \\d+;");
        for (Path br : brs) {
            String text = new String(Files.readAllBytes(br), StandardCharsets.UTF_8);
            TreeSet<String> names = new TreeSet<>();
            Matcher f = field.matcher(text);
            while (f.find()) names.add(f.group(1));
            Map<String, Integer> ids = new HashMap<>();
            int n = next;
            for (String name : names) ids.put(name, pinned.containsKey(name) ? pinned.get(name) : n++);
            StringBuffer out = new StringBuffer();
            f = field.matcher(text);
            while (f.find()) f.appendReplacement(out, "public static final int " + f.group(1) + " = " + ids.get(f.group(1)) + ";");
            f.appendTail(out);
            Files.write(br, out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
