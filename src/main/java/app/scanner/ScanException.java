package app.scanner;

import support.runtime.Checks;
import support.runtime.ConstructorMarker;

public final class ScanException extends ScanError {

    public ScanException(String message) {
        super(message, null);
        Checks.checkParameterNotNull(message, "message");
    }

    /**
     * Bit 1 of mask swaps in the default "Scan Error" for str. The marker is not read.
     */
    public ScanException(String str, int mask, ConstructorMarker constructormarker) {
        this((mask & 1) != 0 ? "Scan Error" : str);
    }

}
