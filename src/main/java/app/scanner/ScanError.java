/*
 * Abstract base for scan errors, storing a message fixed at construction.
 */
package app.scanner;

public abstract class ScanError {

    private final String message;

    protected ScanError(String message) {
        this.message = message;
    }

}
