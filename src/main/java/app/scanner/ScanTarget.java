/*
 * A subclass sets the name at construction. getName() and id() both return that same string, and
 * both are final.
 */
package app.scanner;

/**
 * One thing to scan; its id is its name (a package name or a file path).
 */
public abstract class ScanTarget {

    private final String name;

    protected ScanTarget(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final String id() {
        return name;
    }
}
