/*
 * Both constructors pass the package name up as the target's name. So packageName(), getName() and
 * id() all return the same string, and the one-argument form leaves sourceDir null.
 */
package app.scanner;

/**
 * An installed app, named by its package; sourceDir is its APK file (null when built from the
 * package name alone).
 */
public final class AppTarget extends ScanTarget {

    private final String sourceDir;

    public AppTarget(String packageName, String sourceDir) {
        super(packageName);
        this.sourceDir = sourceDir;
    }

    public AppTarget(String packageName) {
        this(packageName, null);
    }

    public String packageName() {
        return getName();
    }

    public String getSourceDir() {
        return sourceDir;
    }
}
