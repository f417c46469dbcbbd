/*
 * Holds the three values the result screens show and writes them for Parcelable. Each subclass
 * supplies a CREATOR that reads them back.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scanned item (an app's package or a file's path), the threat name and the category (8 marks
 * a threat), parcelled in that order.
 */
public abstract class ScanItemResult implements Parcelable {
    /**
     * Not final: ScanAppsResult.setPackageName overwrites it, and both subclasses read it
     * directly.
     */
    String name;
    private final String virusName;
    private final int category;

    ScanItemResult(String name, String virusName, int category) {
        this.name = name;
        this.virusName = virusName;
        this.category = category;
    }


    public String getVirusName() {
        return virusName;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(virusName);
        dest.writeInt(category);
    }
}
