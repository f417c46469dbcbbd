/*
 * Each status carries its display text. It goes into a parcel as its constant name, which CREATOR
 * turns back into the constant with valueOf.
 */
package app.cleaner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a scan ended, as the result screen's status line tells it. NONE shows no line.
 */
public enum ScanStatus implements Parcelable
{
    NONE("")
    , NO_INTERNET("No internet connection")
    , SCAN_ERROR("Scan error")
    , STOPPED_BY_USER("Stopped by user")

    ;

    private final String label;

    ScanStatus(String label)
    {
        this.label = label;
    }

    public final String getLabel()
    {
        return label;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Because the name is written and not the ordinal, reordering the constants leaves a
        // parcel readable. A name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        dest.writeString(name());
    }

    public static final Creator<ScanStatus> CREATOR = new Creator<ScanStatus>()
    {
        @Override
        public ScanStatus createFromParcel(Parcel in)
        {
            return ScanStatus.valueOf(in.readString());
        }

        @Override
        public ScanStatus[] newArray(int size)
        {
            return new ScanStatus[size];
        }
    };
}
