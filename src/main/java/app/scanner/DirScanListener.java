/*
 * Callers must cast each list element themselves. onScanError reports an integer code together
 * with a message.
 */
package app.scanner;

import java.io.File;
import java.util.List;

/**
 * Callbacks of VirusScanner's directory and file scans. The lists are raw, holding ScanTarget or
 * ScanResult.
 */
public interface DirScanListener {

    void onScanStarted(List targets);
    void onFileFound(File file);
    void onFilesScanned(List results);
    void onScanError(int code, String message);

}
