/*
 * Builds the protobuf message for one entry and returns its serialized bytes as an okio
 * ByteString. An app is keyed by its package name and a file by its path, each paired with the
 * entry string passed in.
 */
package app.scanner;

import okio.ByteString;
import proto.AppScanRequest;
import proto.FileScanRequest;

/**
 * The request message for one entry of a target (FileScanner.listClassPath), as sent on the socket.
 */
public final class ScanRequests {

    private ScanRequests() {
    }

    public static ByteString forApp(AppTarget target, String entry) {
        return ByteString.of(AppScanRequest.newBuilder().setPackageName(target.packageName()).setEntry(entry).build().toByteArray());
    }

    public static ByteString forFile(FileTarget target, String entry) {
        return ByteString.of(FileScanRequest.newBuilder().setPath(target.getName()).setEntry(entry).build().toByteArray());
    }
}
