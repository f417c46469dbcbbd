/*
 * A ScanError whose message is always "Network Error"; it takes no arguments.
 */
package app.scanner;

/**
 * The scan failed while the device has no network.
 */
public final class NetworkError extends ScanError {

    public NetworkError() {
        super("Network Error");
    }
}
