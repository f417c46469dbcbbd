/*
 * The app form of ScanItemResult. Its name field holds the package, can be changed through
 * setPackageName, and is parcelled by the base class.
 */
package models;

import android.os.Parcel;

import app.scanner.ScanResult;

/** One scanned app: its package, the threat name and the category. */
public final class ScanAppsResult extends ScanItemResult {
    public ScanAppsResult(String packageName, String virusName, int category) {
        super(packageName, virusName, category);
    }

    public static ScanAppsResult fromApkScanResult(ScanResult result) {
        // Copies a scanner verdict: the target's id, which is its package name, and its details
        // and status, which are virusName and score.
        return new ScanAppsResult(result.target().id(), result.details(), result.status());
    }

    public String getPackageName() {
        return name;
    }

    public void setPackageName(String packageName) {
        name = packageName;
    }

    public static final Creator<ScanAppsResult> CREATOR = new Creator<ScanAppsResult>() {
        @Override
        public ScanAppsResult createFromParcel(Parcel in) {
            // Reads the values back in writeToParcel's order: name, virus name, category.
            return new ScanAppsResult(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ScanAppsResult[] newArray(int size) {
            return new ScanAppsResult[size];
        }
    };
}
