package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scanned file: its path, the threat name and the category (8 marks a threat).
 */
public final class ScanFilesResult implements Parcelable {
    private final String path;
    private final String virusName;
    private final int category;

    public ScanFilesResult(String path, String virusName, int category) {
        this.path = path;
        this.virusName = virusName;
        this.category = category;
    }

    public String getPath() {
        return path;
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
        dest.writeString(path);
        dest.writeString(virusName);
        dest.writeInt(category);
    }

    public static final Creator<ScanFilesResult> CREATOR = new Creator<ScanFilesResult>() {
        @Override
        public ScanFilesResult createFromParcel(Parcel in) {
            return new ScanFilesResult(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ScanFilesResult[] newArray(int size) {
            return new ScanFilesResult[size];
        }
    };
}
