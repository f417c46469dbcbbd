/*
 * Finds files under a directory by walking it and testing each entry against a filter object, and
 * scans an application's archive by copying selected entries to a scratch directory. Each scanned
 * entry is checked with ScanUtils.isEicarFile, and the copy is deleted afterwards. The single
 * shared instance holds no state; scanPackage needs a non-null scratch directory, which it creates
 * if absent. findFiles, findSmallFiles and findZipFiles all go through filterFiles with ApkFilter,
 * SizeFilter or ZipFilter, so they share its depth limit and its habit of skipping files whose
 * test throws.
 */
package app.scanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Stateless helpers for finding files and checking archive entries with ScanUtils.isEicarFile. Use INSTANCE
 * rather than constructing one.
 */
public final class FileScanner {

    public static final FileScanner INSTANCE;

    static {
        // Built once when the class loads; the private constructor keeps this the only instance.
        FileScanner instance = new FileScanner();
        INSTANCE = instance;
    }

    private FileScanner() {
    }

    /**
     * Copies one archive entry into the directory `file` under a random UUID name so that entries
     * in the same directory do not collide, then tests the copy. The copy is deleted on both the
     * size-rejected and the tested path, but an exception while copying leaves a partial file
     * behind. Returns true only for a copy of at most 308 bytes that ScanUtils.isEicarFile
     * accepts.
     */
    private static final boolean scanEntry(JarFile jarfile, File file, ZipEntry zipentry)
            throws IOException {
        InputStream inputStream = jarfile.getInputStream(zipentry);
        File copy = new File(file.getPath(), UUID.randomUUID().toString());
        FileOutputStream fileOutputStream = new FileOutputStream(copy);
        try {
            try {
                Intrinsics.checkExpressionValueIsNotNull(inputStream, "input");
                ByteStreamsKt.copyTo(inputStream, fileOutputStream, 8192);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(fileOutputStream, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(fileOutputStream, null);
        } catch (Throwable throwable2) {
            CloseableKt.closeFinally(inputStream, throwable2);
            throw throwable2;
        }
        CloseableKt.closeFinally(inputStream, null);
        fileOutputStream.close();
        // only entries of at most 308 bytes are matched
        if (copy.length() > 308L) {
            copy.delete();
            return false;
        }
        boolean susp = ScanUtils.isEicarFile(copy.getAbsolutePath());
        copy.delete();
        return susp;
    }

    /**
     * Deletes the direct children of a directory and returns one Boolean per child, in listFiles
     * order. Returns null for a null argument or when listFiles gives null, such as for a
     * non-directory; a non-empty subdirectory yields false because File.delete does not recurse.
     */
    public final List deleteAll(File file) {
        List list = null;
        if (file != null) {
            File[] fileArray = file.listFiles();
            if (fileArray == null) {
                return null;
            }
            ArrayList arrayList = new ArrayList(fileArray.length);
            for (File child : fileArray) {
                arrayList.add(Boolean.valueOf(child.delete()));
            }
            list = arrayList;
        }
        return list;
    }

    /**
     * Opens sourceDir as a jar, scans the entries that pass the name filter, and returns a
     * one-element list of (sourceDir, packageName) if at least one entry matched, or an empty list
     * otherwise.
     */
    public final List<Pair<String, String>> scanPackage(File file, String sourceDir, String packageName) {
        Intrinsics.checkParameterIsNotNull(sourceDir, "sourceDir");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        Boolean flag = null;
        if (file != null) {
            flag = Boolean.valueOf(file.exists());
        }
        // A null `file` throws here, outside the try blocks below, so the caller sees the
        // exception rather than an empty list.
        Intrinsics.checkNotNull(flag);
        if (!flag.booleanValue() && file != null) {
            file.mkdirs();
        }
        // Stays empty unless the scan loop finishes with a hit; an exception mid-scan therefore
        // also yields an empty list.
        List result = CollectionsKt.emptyList();
        try {
            JarFile jarFile = new JarFile(sourceDir);
            try {
                Enumeration<JarEntry> entries = jarFile.entries();
                Intrinsics.checkExpressionValueIsNotNull(entries, "zin.entries()");
                List list = Collections.list(entries);
                Intrinsics.checkExpressionValueIsNotNull(list, "java.util.Collections.list(this)");
                ArrayList arrayList = new ArrayList();
                for (Object element : list) {
                    boolean eligible = false;
                    JarEntry zipentry = (JarEntry) element;
                    String name = zipentry.getName();
                    Intrinsics.checkExpressionValueIsNotNull(name, "it.name");
                    // An entry is kept only if its name contains none of these substrings,
                    // compared case-sensitively. For entries "classes.dex", "res/raw/t.txt" and
                    // "META-INF/CERT.SF", only "res/raw/t.txt" is scanned.
                    if (!StringsKt.contains(name, "png", false)) {
                        String name2 = zipentry.getName();
                        Intrinsics.checkExpressionValueIsNotNull(name2, "it.name");
                        if (!StringsKt.contains(name2, "dex", false)) {
                            String name3 = zipentry.getName();
                            Intrinsics.checkExpressionValueIsNotNull(name3, "it.name");
                            if (!StringsKt.contains(name3, "AndroidManifest", false)) {
                                String name4 = zipentry.getName();
                                Intrinsics.checkExpressionValueIsNotNull(name4, "it.name");
                                if (!StringsKt.contains(name4, "arsc", false)) {
                                    String name5 = zipentry.getName();
                                    Intrinsics.checkExpressionValueIsNotNull(name5, "it.name");
                                    if (!StringsKt.contains(name5, "properties", false)) {
                                        String name6 = zipentry.getName();
                                        Intrinsics.checkExpressionValueIsNotNull(name6, "it.name");
                                        if (!StringsKt.contains(name6, "META-INF", false)) {
                                            eligible = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (eligible) {
                        arrayList.add(element);
                    }

                }
                // Every eligible entry is scanned even after the first hit, and each one writes
                // and deletes a temporary copy.
                int found = 0;
                if (!arrayList.isEmpty()) {
                    for (Object element : arrayList) {
                        JarEntry next = (JarEntry) element;
                        Intrinsics.checkExpressionValueIsNotNull(next, "it");
                        if (scanEntry(jarFile, file, next)) {
                            ++found;
                            // An int that wraps past Integer.MAX_VALUE becomes negative; this
                            // turns the wrap into an exception instead of a wrong count.
                            if (found < 0) {
                                CollectionsKt.throwCountOverflow();
                            }
                        }
                    }
                    if (found > 0) {
                        result = CollectionsKt.listOf(new Pair(sourceDir, packageName));
                    }
                }
            } catch (Exception e) {
                // Scan failures are printed but not rethrown, and the finally block still closes
                // the jar; a failure to open the jar at all is dropped silently by the outer
                // catch.
                e.printStackTrace();
            } finally {
                jarFile.close();
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Ignores `file` and returns a single string made of ":" followed by the string form of
     * FileIdentity.of for sourceDir.
     */
    public final List<String> listClassPath(File file, String sourceDir) {
        Intrinsics.checkParameterIsNotNull(sourceDir, "sourceDir");
        return CollectionsKt.listOf(Intrinsics.stringPlus(":", FileIdentity.of(new File(sourceDir))));
    }

    /**
     * Each file is offered to block before ApkFilter tests its name.
     */
    public final List findFiles(File file, Function1 block) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        Intrinsics.checkParameterIsNotNull(block, "block");
        return filterFiles(file, new ApkFilter(block));
    }

    /**
     * Keeps files whose length is strictly below size bytes.
     */
    public final List<File> findSmallFiles(File file, int size) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        return filterFiles(file, new SizeFilter(size));
    }

    public final List<File> findZipFiles(File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        return filterFiles(file, ZipFilter.INSTANCE);
    }

    /**
     * Reads the com.avscanner.ApiKey meta-data entry of this app. Returns null when there is no
     * meta-data bundle or no such key. Without PackageManager.GET_META_DATA, metaData is null.
     */
    public final String getApiKey(Context context) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            Bundle metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            String property;
            if (metaData != null) {
                property = metaData.getString("com.avscanner.ApiKey");
            } else {
                property = null;
            }
            return property;
        } catch (PackageManager.NameNotFoundException e) {
            // passed on unchecked so the method declares no exception
            throw sneakyThrow(e);
        }
    }

    /**
     * walkTopDown yields the start directory itself first, at depth 0, so the root can match a
     * rule too. Results keep walk order.
     */
    public final List filterFiles(File file, Function1 rule) {
        Intrinsics.checkParameterIsNotNull(file, "dir");
        Intrinsics.checkParameterIsNotNull(rule, "rule");
        // walks at most three levels below the directory
        Sequence walk = FilesKt.walkTopDown(file).maxDepth(3);
        List arrayList = new ArrayList();
        for (Iterator iterator = walk.iterator(); iterator.hasNext();) {
            File visited = (File) iterator.next();
            try {
                // The rule must return a Boolean; a rule that throws, or a ClassCastException from
                // a wrong result type, drops that file and the walk continues.
                if ((Boolean) rule.invoke(visited)) {
                    arrayList.add(visited);
                }
            } catch (Exception ignored) {
            }
        }
        return arrayList;
    }

    /**
     * Generic erasure turns the cast to T into a no-op, so a checked exception leaves the method
     * without being declared. The RuntimeException return type lets callers write `throw
     * sneakyThrow(e)`, so the compiler treats the path as ending there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
