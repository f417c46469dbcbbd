package app.scanner;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ScanError {

    private final String message;

    private ScanError(String s) {
        this.message = s;
    }

    /**
     * The marker is never read. It only tells this public overload apart from the private one.
     */
    public ScanError(String obj, DefaultConstructorMarker constructormarker) {
        this(obj);
    }

}
