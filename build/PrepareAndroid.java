/*
 * Build step run by the pom (antrun, generate-sources). Maven puts no AAR on a class path, so this
 * takes the classes of each AAR that target/all-aars holds into target/classes (test-only AARs into
 * target/test-classes), links the app's resources with those of the AARs through Debian's aapt
 * (R classes for the app and each library package), turns the support-library RatingDialog AAR
 * into an androidx one with Jetifier first, and tells Robolectric where the linked resources are.
 * Arguments: the project folder, the framework-res.apk to link against.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class PrepareAndroid {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Set<String> runtimeAars = fileNames(target.resolve("aars"));
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString(),
                "-I", args[1],
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Set<String> packages = new TreeSet<>();
        for (String name : fileNames(target.resolve("all-aars"))) {
            Path aar = target.resolve("all-aars").resolve(name);
            if (name.startsWith("ratingdialog-")) {
                aar = jetify(aar, target.resolve("jetified").resolve(name));
            }
            Path classes = target.resolve(runtimeAars.contains(name) ? "classes" : "test-classes");
            Path res = target.resolve("aar-res").resolve(name).resolve("res");
            String packageName = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry entry : zip.stream().toList()) {
                    String entryName = entry.getName();
                    if (entry.isDirectory()) continue;
                    if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(entry), classes);
                    } else if (entryName.startsWith("res/")) {
                        copy(zip.getInputStream(entry), res.resolve(entryName.substring(4)));
                    } else if (entryName.equals("AndroidManifest.xml")) {
                        Matcher matcher = PACKAGE.matcher(new String(zip.getInputStream(entry).readAllBytes()));
                        if (matcher.find()) packageName = matcher.group(1);
                    }
                }
            }
            if (Files.isDirectory(res) && runtimeAars.contains(name)) {
                command.add("-S");
                command.add(res.toString());
                if (packageName != null) packages.add(packageName);
            }
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        command.add("--extra-packages");
        command.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig,
                "android_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath() + "\n"
                        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                        + "android_custom_package=com.cydavo.johannes.main\n");
    }

    private static Set<String> fileNames(Path folder) throws IOException {
        Set<String> names = new TreeSet<>();
        if (Files.isDirectory(folder)) {
            try (Stream<Path> files = Files.list(folder)) {
                files.forEach(file -> names.add(file.getFileName().toString()));
            }
        }
        return names;
    }

    private static Path jetify(Path in, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        processor.transform2(Set.of(new FileMapping(in.toFile(), out.toFile())), true, false);
        return out;
    }

    private static void unpackJar(InputStream jar, Path folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(jar)) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                String name = entry.getName();
                if (entry.isDirectory() || name.equals("META-INF/MANIFEST.MF")) continue;
                copy(in, folder.resolve(name));
            }
        }
    }

    private static void copy(InputStream in, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
    }
}
