/*
 * A Maven goal that rewrites the project's build inputs before compilation. execute runs the steps
 * in a fixed order: it stages the sources, reads dependencyManagement into managed, walks the
 * compile roots and then the test roots, and turns versions into a flat dependency list. It
 * fetches each library as a jar or an AAR, unpacks the AARs, runs aapt with the AAR folders,
 * patches the generated R.java, and writes the Robolectric config. walk fills versions, testOnly
 * and groupVersions, which execute later reads, so the fields are shared across those calls and
 * only hold meaning after both walks.
 */
package ru.fenlenex.keyboard.build;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.maven.artifact.versioning.ComparableVersion;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Exclusion;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.resolution.ArtifactDescriptorRequest;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;

/**
 * Plain Maven cannot use AndroidX: its POMs name AARs without their type, pin exact ranges and leave
 * library groups unaligned. This goal walks the POMs itself (highest version wins, managed versions
 * and aligned groups applied), fetches each library as a jar or else an AAR, unpacks the AARs, puts a
 * flat dependency list in place of the declared one, runs aapt over the app's and the AARs'
 * resources, and writes the file that tells Robolectric where the manifest and resources are.
 */
@Mojo(name = "prepare", defaultPhase = LifecyclePhase.INITIALIZE)
public class PrepareMojo extends AbstractMojo {
    /**
     * The id that putBackLStar writes into a styleable array as android:lStar's entry. Its slot is
     * found by numeric comparison, because the arrays are kept in ascending id order.
     */
    private static final String L_STAR = "0x01010647";

    @Parameter(defaultValue = "${project}", readonly = true)
    private MavenProject project;

    @Parameter(defaultValue = "${repositorySystemSession}", readonly = true)
    private RepositorySystemSession session;

    @Component
    private RepositorySystem system;

    /** groupId:artifactId:version of the libraries the app compiles against. */
    @Parameter
    private List<String> libraries = new ArrayList<>();

    /** The same for the tests. */
    @Parameter
    private List<String> testLibraries = new ArrayList<>();

    /** Groups whose members must all have one version. */
    @Parameter
    private List<String> alignedGroups = new ArrayList<>();

    /** Source folders; their files, less the excluded ones, are linked into one compiled folder. */
    @Parameter
    private List<File> sourceRoots = new ArrayList<>();

    /** Paths, relative to a source folder, that are left out of the build ("$$" reaches here as "$"). */
    @Parameter
    private List<String> excludes = new ArrayList<>();

    @Parameter(required = true)
    private File manifest;

    @Parameter(required = true)
    private File resources;

    @Parameter
    private File assets;

    @Parameter(defaultValue = "${project.build.directory}", readonly = true)
    private File target;

    /**
     * Maps groupId:artifactId to its chosen version in first-seen order, so the flat dependency
     * list follows discovery order.
     */
    private final Map<String, String> versions = new LinkedHashMap<>();
    /**
     * True while a key has been reached only from testLibraries. Once a compile root reaches it,
     * the value becomes false and stays false.
     */
    private final Map<String, Boolean> testOnly = new HashMap<>();
    /**
     * Holds the highest version seen so far in each aligned group.
     */
    private final Map<String, String> groupVersions = new HashMap<>();
    /**
     * Holds dependencyManagement versions by groupId:artifactId; walk uses them in place of
     * whatever a POM asks for.
     */
    private final Map<String, String> managed = new HashMap<>();

    @Override
    public void execute() throws MojoExecutionException {
        try {
            stageSources();
            if (project.getDependencyManagement() != null) {
                for (Dependency d : project.getDependencyManagement().getDependencies()) {
                    managed.put(d.getGroupId() + ":" + d.getArtifactId(), d.getVersion());
                }
            }
            // Compile roots go first, so a library that both lists share is stored as compile
            // scope. The widened check in walk covers the reverse order.
            walk(libraries, false);
            walk(testLibraries, true);
            // The declared dependencies stay at the front, and the resolved ones are appended
            // after them.
            List<Dependency> flat = new ArrayList<>(project.getDependencies());
            List<File> aars = new ArrayList<>();
            for (Map.Entry<String, String> e : versions.entrySet()) {
                String[] ga = e.getKey().split(":");
                Dependency d = new Dependency();
                d.setGroupId(ga[0]);
                d.setArtifactId(ga[1]);
                d.setVersion(e.getValue());
                // walk puts a testOnly entry for every key it puts into versions, so this lookup
                // always finds a value to unbox.
                d.setScope(testOnly.get(e.getKey()) ? "test" : "compile");
                // fetch returns null on any resolution failure, and the library is then tried as
                // an AAR.
                File jar = fetch(ga[0], ga[1], "jar", e.getValue());
                if (jar == null) {
                    File aar = fetch(ga[0], ga[1], "aar", e.getValue());
                    if (aar == null) continue; // a POM-only module, such as a Kotlin multiplatform root
                    File dir = unpack(aar, new File(target, "aars/" + ga[0] + "/" + ga[1]));
                    aars.add(dir);
                    File classes = new File(dir, "classes.jar");
                    // An AAR without classes.jar only adds resources: its folder is already in
                    // aars for aapt, but it gets no dependency entry.
                    if (!classes.isFile()) continue;
                    // System scope points Maven at the unpacked classes.jar, which no repository
                    // serves.
                    d.setScope("system");
                    d.setSystemPath(classes.getAbsolutePath());
                } else {
                    Exclusion all = new Exclusion();
                    all.setGroupId("*");
                    all.setArtifactId("*");
                    d.addExclusion(all);
                }
                flat.add(d);
            }
            project.setDependencies(flat);
            // Drops any artifact set already derived from the old list, so later resolution starts
            // from flat.
            project.setDependencyArtifacts(null);
            getLog().info(versions.size() + " libraries, " + aars.size() + " of them AARs");
            aapt(aars);
            writeTestConfig();
        } catch (IOException | InterruptedException e) {
            throw new MojoExecutionException(e.getMessage(), e);
        }
    }

    /** Links every source file that is not excluded into target/sources, the folder that is compiled. */
    private void stageSources() throws IOException {
        Path staged = new File(target, "sources").toPath();
        // Reverse path order deletes children before their parent, because Files.delete fails on a
        // non-empty directory; for example, a/b/C.java sorts after a/b, so it is deleted first.
        if (Files.exists(staged)) {
            try (Stream<Path> old = Files.walk(staged)) {
                for (Path p : (Iterable<Path>) old.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
            }
        }
        // Each exclude is removed when it matches, so anything left at the end was never found. An
        // entry matches only the first file it meets, so the same relative path under a later root
        // is linked.
        Set<String> left = new LinkedHashSet<>(excludes);
        for (File root : sourceRoots) {
            if (!root.isDirectory()) continue;
            Path base = root.toPath().toAbsolutePath();
            try (Stream<Path> files = Files.walk(base)) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String relative = base.relativize(p).toString();
                    // On-disk "$$" is compared as "$". For example, the file A$$B.kt matches the
                    // exclude A$B.kt, since the field's doc says "$$" in the POM reaches here as
                    // "$".
                    if (left.remove(relative.replace("$$", "$"))) continue;
                    Path link = staged.resolve(relative);
                    Files.createDirectories(link.getParent());
                    // A symbolic link, not a copy, so edits to the source show up in the staged
                    // tree. If two roots hold the same relative path, this call throws
                    // FileAlreadyExistsException.
                    Files.createSymbolicLink(link, p);
                }
            }
        }
        if (!left.isEmpty()) getLog().warn("Excluded files not found: " + left);
        // The staged folder becomes the only source root; aapt later adds its generated folder.
        project.getCompileSourceRoots().clear();
        project.addCompileSourceRoot(staged.toString());
    }

    /**
     * Walks the POMs breadth-first from group:artifact:version strings. A key is processed again
     * only when its version rises or it moves from test to compile scope, so the walk ends once
     * versions stop rising.
     */
    private void walk(List<String> roots, boolean test) throws MojoExecutionException {
        Deque<String[]> queue = new ArrayDeque<>();
        for (String root : roots) queue.add(root.split(":"));
        while (!queue.isEmpty()) {
            String[] gav = queue.poll();
            String key = gav[0] + ":" + gav[1];
            // A managed version wins even when it is lower than the requested one; a range such as
            // [1.0,2.0) becomes 1.0 through plain.
            String version = managed.getOrDefault(key, plain(gav[2]));
            String group = alignedGroups.contains(gav[0]) ? gav[0] : null;
            // A member of an aligned group that is requested below the group's highest version
            // takes that version.
            if (group != null && newer(groupVersions.get(group), version)) version = groupVersions.get(group);
            String known = versions.get(key);
            // A key seen only from tests and now reached from a compile root must be revisited, so
            // that it and its dependencies become compile scope.
            boolean widened = !test && Boolean.TRUE.equals(testOnly.get(key));
            // For example, with 1.2 known and 1.1 asked, the key is skipped. If it is widened, it
            // is processed again, and the next line keeps 1.2.
            if (known != null && !newer(version, known) && !widened) continue;
            if (known != null && newer(known, version)) version = known;
            versions.put(key, version);
            // Example: first reached from tests gives true, a later compile reach gives false, and
            // a later test reach computes true && !FALSE(false) = false.
            testOnly.put(key, test && !Boolean.FALSE.equals(testOnly.get(key)));
            // When the group's top version rises, each member seen earlier is queued again at that
            // version. For example, a:1.0 followed by b:1.2 re-queues a at 1.2, which passes the
            // newer check above.
            if (group != null && newer(version, groupVersions.get(group))) {
                groupVersions.put(group, version);
                // Every member already seen moves up to the group's new version.
                for (String other : versions.keySet()) {
                    if (other.startsWith(group + ":") && !other.equals(key)) {
                        queue.add(new String[] {group, other.substring(group.length() + 1), version});
                    }
                }
            }
            try {
                // Reads the POM at the chosen version, not at the version that was requested.
                ArtifactDescriptorRequest request = new ArtifactDescriptorRequest(
                        new DefaultArtifact(gav[0], gav[1], "pom", version), project.getRemoteProjectRepositories(), null);
                for (org.eclipse.aether.graph.Dependency d : system.readArtifactDescriptor(session, request).getDependencies()) {
                    String scope = d.getScope();
                    // Optional, test, provided and system dependencies are not followed; other
                    // scopes are queued with their declared version or range.
                    if (d.isOptional() || scope.equals("test") || scope.equals("provided") || scope.equals("system")) continue;
                    org.eclipse.aether.artifact.Artifact a = d.getArtifact();
                    queue.add(new String[] {a.getGroupId(), a.getArtifactId(), a.getVersion()});
                }
            } catch (Exception e) {
                throw new MojoExecutionException("Cannot read the POM of " + key + ":" + version, e);
            }
        }
    }

    /** "[1.7.6]" and "[1.0,2.0)" give their lower bound. */
    private static String plain(String version) {
        // "[1.7.6]" loses its brackets and gives 1.7.6; "[1.0,2.0)" becomes "1.0,2.0", which the
        // comma cut turns into 1.0.
        String v = version.replaceAll("[\\[\\]()]", "");
        int comma = v.indexOf(',');
        return comma >= 0 ? v.substring(0, comma) : v;
    }

    private static boolean newer(String a, String b) {
        // Uses Maven's ordering, so 1.10 is newer than 1.9, unlike a string comparison. A null b
        // counts as lowest, and a null a is never newer.
        return a != null && (b == null || new ComparableVersion(a).compareTo(new ComparableVersion(b)) > 0);
    }

    private File fetch(String group, String artifact, String extension, String version) {
        try {
            return system.resolveArtifact(session, new ArtifactRequest(
                    new DefaultArtifact(group, artifact, extension, version), project.getRemoteProjectRepositories(), null))
                    .getArtifact().getFile();
        } catch (ArtifactResolutionException e) {
            // A missing artifact and every other resolution failure both read as absent, so the
            // caller moves on to the AAR or skips the library.
            return null;
        }
    }

    /**
     * Unpacks an AAR. Two things in AAR resources break Debian's aapt (API 29): the {@code <id name="x"/>}
     * shorthand, rewritten to {@code <item type="id" .../>}, and the newer framework attribute
     * android:lStar, dropped here and put back into R.styleable after aapt.
     */
    private File unpack(File aar, File dir) throws IOException {
        File done = new File(dir, ".unpacked");
        // Skips unpacking when the marker file is at least as new as the AAR.
        if (done.isFile() && done.lastModified() >= aar.lastModified()) return dir;
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar.toPath()))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) continue;
                out.getParentFile().mkdirs();
                byte[] data = zip.readAllBytes();
                // Only XML under res/ is rewritten. lStar is removed in three forms: the attr
                // declaration, a style item, and an inline attribute.
                if (entry.getName().startsWith("res/") && entry.getName().endsWith(".xml")) {
                    String xml = new String(data, StandardCharsets.UTF_8)
                            .replaceAll("<id\\s+name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "")
                            .replaceAll("<item\\s+name=\"android:lStar\">[^<]*</item>", "")
                            .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                    data = xml.getBytes(StandardCharsets.UTF_8);
                }
                Files.write(out.toPath(), data);
            }
        }
        // The marker is written last, so an interrupted unpack leaves no marker and is done again
        // next time.
        Files.write(done.toPath(), new byte[0]);
        return dir;
    }

    private void aapt(List<File> aars) throws IOException, InterruptedException, MojoExecutionException {
        File generated = new File(target, "generated-sources/aapt");
        // The app's own -S folder comes before the AAR folders, so its resources take precedence.
        // --auto-add-overlay lets the later folders add resources the app does not define, and -m
        // writes R.java into package folders under -J.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.getAbsolutePath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", resources.getAbsolutePath()));
        Set<String> packages = new TreeSet<>();
        Set<String> lStarStyleables = new TreeSet<>();
        for (File dir : aars) {
            File res = new File(dir, "res");
            if (res.isDirectory()) {
                command.add("-S");
                command.add(res.getAbsolutePath());
            }
            File rTxt = new File(dir, "R.txt");
            // Only AARs with a non-empty R.txt get an extra R class. Their manifest package names
            // the class, and their R.txt lists the styleables that contained lStar.
            if (rTxt.isFile() && rTxt.length() > 0) {
                packages.add(packageOf(new File(dir, "AndroidManifest.xml")));
                Matcher m = Pattern.compile("int styleable (\\w+)_android_lStar ").matcher(Files.readString(rTxt.toPath()));
                while (m.find()) lStarStyleables.add(m.group(1));
            }
        }
        // The app's own R class already comes from the manifest given with -M.
        packages.remove("ru.fenlenex.keyboard");
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            // The TreeSet makes the package list sorted and free of duplicates before it is joined
            // with ':'.
            command.add(String.join(":", packages));
        }
        if (assets != null && assets.isDirectory()) {
            command.add("-A");
            command.add(assets.getAbsolutePath());
        }
        generated.mkdirs();
        command.addAll(List.of("-J", generated.getAbsolutePath(), "-F", new File(target, "resources.ap_").getAbsolutePath()));
        Process process = new ProcessBuilder(command).inheritIO().start();
        // inheritIO sends aapt's output to the build log, and a non-zero exit fails the goal.
        if (process.waitFor() != 0) throw new MojoExecutionException("aapt failed");
        try (Stream<Path> files = Files.walk(generated.toPath())) {
            // Patches every generated R.java, both the app's and each extra package's.
            for (Path r : (Iterable<Path>) files.filter(p -> p.toString().endsWith("R.java"))::iterator) {
                Files.writeString(r, putBackLStar(Files.readString(r), lStarStyleables));
            }
        }
        project.addCompileSourceRoot(generated.getAbsolutePath());
    }

    /** Puts android:lStar back into each styleable that the AARs declare it in, in id order. */
    static String putBackLStar(String java, Set<String> styleables) {
        for (String name : styleables) {
            Matcher array = Pattern.compile("(public static final int\\[\\] " + name + " = \\{)([^}]*)\\}").matcher(java);
            // Skips a styleable whose array is absent or whose lStar field already exists, so
            // patching the same file twice inserts nothing more.
            if (!array.find() || java.contains(" " + name + "_android_lStar ")) continue;
            List<String> ids = new ArrayList<>();
            for (String id : array.group(2).split(",")) if (!id.isBlank()) ids.add(id.trim());
            int at = 0;
            while (at < ids.size() && Long.decode(ids.get(at)) < Long.decode(L_STAR)) at++;
            ids.add(at, L_STAR);
            final int index = at;
            java = java.substring(0, array.start()) + array.group(1) + "\n            " + String.join(", ", ids)
                    + "\n        };\n        public static final int " + name + "_android_lStar = " + at + ";"
                    + java.substring(array.end());
            // The negative lookahead leaves the newly added lStar index field unshifted.
            Matcher field = Pattern.compile("(public static final int " + name + "_(?!android_lStar )\\w+ = )(\\d+);").matcher(java);
            StringBuilder out = new StringBuilder();
            while (field.find()) {
                int i = Integer.parseInt(field.group(2));
                // Indices at or after the insertion point shift by one, because the array grew at
                // that position.
                field.appendReplacement(out, field.group(1) + (i >= index ? i + 1 : i) + ";");
            }
            field.appendTail(out);
            java = out.toString();
        }
        return java;
    }

    private static String packageOf(File manifest) throws IOException {
        // Finds the first package="..." with a regex rather than parsing the XML.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest.toPath()));
        return m.find() ? m.group(1) : "";
    }

    /** Robolectric reads this file from the test class path. */
    private void writeTestConfig() throws IOException {
        // Written under the test output directory, so the file is on the test class path at the
        // path Robolectric looks up. resources.ap_ is the file that aapt wrote with -F.
        File config = new File(project.getBuild().getTestOutputDirectory(), "com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "android_merged_manifest=" + manifest.getAbsolutePath()
                + "\nandroid_resource_apk=" + new File(target, "resources.ap_").getAbsolutePath()
                + "\nandroid_custom_package=ru.fenlenex.keyboard\n");
    }
}
