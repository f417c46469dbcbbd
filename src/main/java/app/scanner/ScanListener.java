/*
 * Callbacks for scan events: files found, files scanned, progress, errors, finish.
 */
package app.scanner;

import java.util.List;

public interface ScanListener {

    void onFilesFound(List files);
    void onFilesScanned(List files);
    void onScanError(int code, ScanError error);
    void onScanFinished();
    void onScanProgress(int current, int total, ScanResult result);

}
