import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.io.IOException;
import java.nio.file.*;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Usage: Jetify <classesDir>
 * What Android's build does for libraries still compiled against the support library (ARouter 1.5.2):
 * their references to the support classes that the app has under androidx names are pointed at those.
 */
public final class Jetify {
    static final Map<String, String> MAP = Map.of(
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");

    public static void main(String[] a) throws IOException {
        List<Path> classes;
        try (Stream<Path> s = Files.walk(Paths.get(a[0]))) {
            classes = s.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path f : classes) {
            byte[] in = Files.readAllBytes(f);
            String text = new String(in, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (MAP.keySet().stream().noneMatch(text::contains)) continue;
            ClassWriter w = new ClassWriter(0);
            new ClassReader(in).accept(new ClassRemapper(w, new SimpleRemapper(MAP)), 0);
            Files.write(f, w.toByteArray());
        }
    }
}
