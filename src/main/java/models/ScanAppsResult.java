package models;

import android.os.Parcel;
import android.os.Parcelable;

import app.scanner.ScanResult;

/**
 * One scanned app: its package, the threat name and the category (8 marks a threat).
 */
public final class ScanAppsResult implements Parcelable {
    private String packageName;
    private final String virusName;
    private final int category;

    public ScanAppsResult(String packageName, String virusName, int category) {
        this.packageName = packageName;
        this.virusName = virusName;
        this.category = category;
    }

    public static ScanAppsResult fromApkScanResult(ScanResult result) {
        return new ScanAppsResult(result.target().id(), result.details(), result.status());
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVirusName() {
        return virusName;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(virusName);
        dest.writeInt(category);
    }

    public static final Creator<ScanAppsResult> CREATOR = new Creator<ScanAppsResult>() {
        @Override
        public ScanAppsResult createFromParcel(Parcel in) {
            return new ScanAppsResult(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ScanAppsResult[] newArray(int size) {
            return new ScanAppsResult[size];
        }
    };
}
