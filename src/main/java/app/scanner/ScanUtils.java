/*
 * Helpers the scanner uses: a check for the EICAR test string in a file's bytes, the installed-app
 * list, and whether a network is connected.
 */
package app.scanner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.io.FilesKt;

public final class ScanUtils {

    /** The 68-byte EICAR anti-virus test string. */
    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private ScanUtils() {
    }

    /**
     * Whether the file holds the EICAR test string. A file that cannot be read (or a directory)
     * does not.
     */
    public static boolean isEicarFile(String path) {
        try {
            // ISO-8859-1 maps every byte to one char, so any file decodes without loss and the
            // ASCII test string is found at any offset. The whole file is read into memory first.
            return new String(FilesKt.readBytes(new File(path)), StandardCharsets.ISO_8859_1).contains(EICAR);
        } catch (Exception e) {
            return false;
        }
    }

    public static List<ApplicationInfo> getInstalledPackages(Context context, int flags) {
        // The flags are passed straight to PackageManager; 0 asks for no extra data.
        return context.getPackageManager().getInstalledApplications(flags);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline; a network that exists
        // but is not connected counts as offline too.
        return info != null && info.isConnected();
    }
}
