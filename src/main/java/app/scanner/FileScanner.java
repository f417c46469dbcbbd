package app.scanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import base.ValuePair;
import collections.Lists;
import fileio.Closeables;
import fileio.FileWalks;
import fileio.Streams;
import function.Function1;
import sequences.LazySequence;
import support.runtime.Checks;
import text.Strings;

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
 * Stateless helpers for finding files and checking archive entries with EicarMatcher. Use INSTANCE
 * rather than constructing one.
 */
public final class FileScanner {

    public static final FileScanner INSTANCE;

    static {
        FileScanner instance = new FileScanner();
        INSTANCE = instance;
    }

    private FileScanner() {
    }

    // Default-argument entry point: bit 4 of the mask selects "Eicar" as packageName.
    public static List scanPackage$default(FileScanner scanner, File file, String s, String s1, int mask, Object obj) {
        if ((mask & 4) != 0) {
            s1 = "Eicar";
        }
        return scanner.scanPackage(file, s, s1);
    }

    /**
     * Copies one entry to a temporary file named by a random UUID, so two entries never share a
     * name. Tests the copy, then deletes it on both return paths. Returns true only for a match.
     */
    private static final boolean scanEntry(JarFile jarfile, File file, ZipEntry zipentry)
            throws IOException {
        InputStream inputStream = jarfile.getInputStream(zipentry);
        File file1 = new ExtractedFile(file.getPath(), UUID.randomUUID().toString());
        FileOutputStream fileOutputStream = new FileOutputStream(file1);
        // On failure and on success alike, the output is closed before the input.
        try {
            try {
                Checks.checkValueNotNull(inputStream, "input");
                Streams.copy(inputStream, fileOutputStream, 0, 2, null);
            } catch (Throwable throwable) {
                Closeables.closeFinally(fileOutputStream, throwable);
                throw throwable;
            }
            Closeables.closeFinally(fileOutputStream, null);
        } catch (Throwable throwable2) {
            Closeables.closeFinally(inputStream, throwable2);
            throw throwable2;
        }
        Closeables.closeFinally(inputStream, null);
        fileOutputStream.close();
        // only entries of at most 308 bytes are matched
        if (file1.length() > 308L) {
            file1.delete();
            return false;
        }
        boolean susp = EicarMatcher.matches(file1.getAbsolutePath());
        file1.delete();
        return susp;
    }

    /**
     * Deletes the direct children of file and returns one flag per child, in listFiles order.
     * Returns null when file is null or cannot be listed. A non-empty subdirectory yields false,
     * since File.delete does not recurse.
     */
    public final List deleteAll(File file) {
        List list = null;
        if (file != null) {
            File[] fileArray = file.listFiles();
            if (fileArray == null) {
                return null;
            }
            ArrayList arrayList = new ArrayList(fileArray.length);
            for (File file2 : fileArray) {
                arrayList.add(Boolean.valueOf(file2.delete()));
            }
            list = arrayList;
        }
        return list;
    }

    /**
     * file is the extraction directory and is created if missing. Returns a one-element list of
     * (sourceDir, packageName) when at least one eligible entry matches, else an empty list. A
     * sourceDir that cannot be opened as a jar also gives the empty list, with nothing reported.
     */
    public final List scanPackage(File file, String str, String str1) {
        Checks.checkParameterNotNull(str, "sourceDir");
        Checks.checkParameterNotNull(str1, "packageName");
        Boolean flag = null;
        if (file != null) {
            flag = Boolean.valueOf(file.exists());
        }
        Checks.checkNotNull(flag);
        // scanEntry writes its copies into this directory, so it must exist before the loop.
        if (!flag.booleanValue() && file != null) {
            file.mkdirs();
        }
        List emptyList = Lists.empty();
        try {
            JarFile jarFile = new JarFile(str);
            try {
                Enumeration<JarEntry> entries = jarFile.entries();
                Checks.checkValueNotNull(entries, "zin.entries()");
                List list = Collections.list(entries);
                Checks.checkValueNotNull(list, "java.util.Collections.list(this)");
                ArrayList arrayList = new ArrayList();
                // These are substring tests, not extension tests. Any name containing one of these
                // words anywhere is skipped, so "lib/dexter.so" is dropped as well as
                // "classes.dex".
                for (Object element : list) {
                    boolean b = false;
                    JarEntry zipentry = (JarEntry) element;
                    String name = zipentry.getName();
                    Checks.checkValueNotNull(name, "it.name");
                    if (!Strings.contains(name, "png", false, 2, null)) {
                        String name2 = zipentry.getName();
                        Checks.checkValueNotNull(name2, "it.name");
                        if (!Strings.contains(name2, "dex", false, 2, null)) {
                            String name3 = zipentry.getName();
                            Checks.checkValueNotNull(name3, "it.name");
                            if (!Strings.contains(name3, "AndroidManifest", false, 2, null)) {
                                String name4 = zipentry.getName();
                                Checks.checkValueNotNull(name4, "it.name");
                                if (!Strings.contains(name4, "arsc", false, 2, null)) {
                                    String name5 = zipentry.getName();
                                    Checks.checkValueNotNull(name5, "it.name");
                                    if (!Strings.contains(name5, "properties", false, 2, null)) {
                                        String name6 = zipentry.getName();
                                        Checks.checkValueNotNull(name6, "it.name");
                                        if (!Strings.contains(name6, "META-INF", false, 2, null)) {
                                            b = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (b) {
                        arrayList.add(element);
                    }

                }
                // Counts matching entries. Only whether the count exceeds zero affects the result.
                int found = 0;
                if (true ^ arrayList.isEmpty()) {
                    for (Object element : arrayList) {
                        JarEntry next = (JarEntry) element;
                        Checks.checkValueNotNull(next, "it");
                        if (scanEntry(jarFile, file, next)) {
                            ++found;
                            // A negative count can only come from wrapping past Integer.MAX_VALUE.
                            if (found < 0) {
                                Lists.throwCountOverflow();
                            }
                        }
                    }
                    if (found > 0) {
                        emptyList = Lists.of(new ValuePair(str, str1));
                    }
                }
            } catch (Exception e) {
                // Any failure after opening keeps the empty list, even if some entries had already
                // matched.
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
        return emptyList;
    }

    public final List listClassPath(File file, String str) {
        Checks.checkParameterNotNull(str, "sourceDir");
        return Lists.of(Checks.concat(":", FileIdentity.of(new File(str))));
    }

    /**
     * Runs block on every visited file, then keeps those whose names end in "apk".
     */
    public final List findFiles(File file, Function1 function1) {
        Checks.checkParameterNotNull(file, "file");
        Checks.checkParameterNotNull(function1, "block");
        return filterFiles(file, new ApkFilter(function1));
    }

    /**
     * Keeps files strictly shorter than size bytes.
     */
    public final List findSmallFiles(File file, int size) {
        Checks.checkParameterNotNull(file, "file");
        return filterFiles(file, new SizeFilter(size));
    }

    public final List findZipFiles(File file) {
        Checks.checkParameterNotNull(file, "file");
        return filterFiles(file, ZipFilter.INSTANCE);
    }

    /**
     * Reads the com.avscanner.ApiKey meta-data entry of this app. Returns null when there is no
     * meta-data bundle or no such key. Flag 128 is PackageManager.GET_META_DATA, without which
     * metaData is null.
     */
    public final String getApiKey(Context context) {
        try {
            Checks.checkParameterNotNull(context, "context");
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            Bundle bundle2 = packageManager.getApplicationInfo(packageName, 128).metaData;
            String property;
            if (bundle2 != null) {
                property = bundle2.getString("com.avscanner.ApiKey");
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
     * A rule that throws drops only that file, and the walk goes on.
     */
    public final List filterFiles(File file, Function1 function1) {
        Checks.checkParameterNotNull(file, "dir");
        Checks.checkParameterNotNull(function1, "rule");
        // walks at most three levels below the directory
        LazySequence walk = FileWalks.walk(file).maxDepth(3);
        List arrayList = new ArrayList();
        for (Iterator iterator = walk.iterator(); iterator.hasNext();) {
            File file2 = (File) iterator.next();
            try {
                if ((Boolean) function1.invoke(file2)) {
                    arrayList.add(file2);
                }
            } catch (Exception ignored) {
            }
        }
        return arrayList;
    }

    /**
     * The cast to T is erased, so a checked exception leaves without being declared. The return
     * type lets callers write "throw sneakyThrow(e)" to end the branch. It never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
