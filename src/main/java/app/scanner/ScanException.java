package app.scanner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScanException extends ScanError {

    public ScanException(String message) {
        super(message, null);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    /**
     * Bit 1 of mask swaps in the default "Scan Error" for str. The marker is not read.
     */
    public ScanException(String str, int mask, DefaultConstructorMarker constructormarker) {
        this((mask & 1) != 0 ? "Scan Error" : str);
    }

}
