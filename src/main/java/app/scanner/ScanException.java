/*
 * ScanError whose message must be non-null; the no-argument form uses "Scan Error".
 */
package app.scanner;

import kotlin.jvm.internal.Intrinsics;

public final class ScanException extends ScanError {

    public ScanException(String message) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    public ScanException() {
        this("Scan Error");
    }

}
