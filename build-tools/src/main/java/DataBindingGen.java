/*
 * Turns an app's data-binding layouts into plain layouts plus layout-info XMLs, then generates the
 * binding base classes from that info. Both phases run in one main call, and the second reads the
 * files the first writes into infoDir.
 */
import android.databinding.tool.BaseDataBinder;
import android.databinding.tool.DataBindingBuilder;
import android.databinding.tool.LayoutXmlProcessor;
import android.databinding.tool.store.LayoutInfoInput;
import android.databinding.tool.writer.JavaFileWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Usage: DataBindingGen <appPackage> <resIn> <resOut> <layoutInfoDir> <classLogDir> <javaOutDir> [depClassLogDir...]
 * 1. strips <layout>/<data> from layouts of resIn into resOut (feed resOut to aapt) and writes layout-info XMLs
 * 2. generates the abstract binding base classes (FooBinding.java) into javaOutDir
 */
public final class DataBindingGen {
    private static File abs(String p) { return new File(p).getAbsoluteFile(); }

    public static void main(String[] a) throws Exception {
        String pkg = a[0];
        File resIn = abs(a[1]), resOut = abs(a[2]), infoDir = abs(a[3]), logDir = abs(a[4]), javaOut = abs(a[5]);
        List<File> deps = new ArrayList<>();
        // Arguments from the seventh on are dependency class-log directories; with none, deps
        // stays empty.
        for (int i = 6; i < a.length; i++) deps.add(abs(a[i]));
        // The output directories are created before anything writes into them; existing ones are
        // left as they are.
        for (File d : new File[]{resOut, infoDir, logDir, javaOut}) d.mkdirs();

        JavaFileWriter infoWriter = new JavaFileWriter() {
            @Override public void writeToFile(String canonicalName, String contents) {
                // A canonical name a.b.Foo lands at infoDir/a/b/Foo.java, written through the
                // inherited File-based writeToFile.
                writeToFile(new File(infoDir, canonicalName.replace('.', '/') + ".java"), contents);
            }
            @Override public void deleteFile(String canonicalName) { new File(canonicalName).delete(); }
        };
        LayoutXmlProcessor processor = new LayoutXmlProcessor(pkg, infoWriter, file -> file, true);
        processor.processResources(new LayoutXmlProcessor.ResourceInput(false, resIn, resOut), false, true);
        // This must come before the binder below is built, because its LayoutInfoInput reads the
        // layout-info files from infoDir.
        processor.writeLayoutInfoFiles(infoDir);

        LayoutInfoInput.Args args = new LayoutInfoInput.Args(
                Collections.emptyList(), Collections.emptyList(), infoDir, deps, logDir, logDir,
                pkg, false, null, true, false, true);
        // The base classes go to javaOut through the builder's own writer, not through infoWriter.
        new BaseDataBinder(new LayoutInfoInput(args), null)
                .generateAll(new DataBindingBuilder().createJavaFileWriter(javaOut));
    }
}
