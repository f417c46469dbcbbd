/*
 * The file form of ScanItemResult: its name field holds the path, which this class only reads and
 * FileListAdapter shows.
 */
package models;

import android.os.Parcel;

/** One scanned file: its path, the threat name and the category. */
public final class ScanFilesResult extends ScanItemResult {
    public ScanFilesResult(String path, String virusName, int category) {
        super(path, virusName, category);
    }

    public String getPath() {
        return name;
    }

    public static final Creator<ScanFilesResult> CREATOR = new Creator<ScanFilesResult>() {
        @Override
        public ScanFilesResult createFromParcel(Parcel in) {
            // The reading order must match the base class's writeToParcel: name, virus name, then
            // category.
            return new ScanFilesResult(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ScanFilesResult[] newArray(int size) {
            return new ScanFilesResult[size];
        }
    };
}
