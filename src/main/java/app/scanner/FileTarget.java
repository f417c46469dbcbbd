/*
 * The path given becomes the target's name and id, unchanged.
 */
package app.scanner;

/**
 * A file, named by its path.
 */
public final class FileTarget extends ScanTarget {

    public FileTarget(String path) {
        super(path);
    }
}
