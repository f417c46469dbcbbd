/*
 * Stores and reads the app's persistent settings in one private SharedPreferences file, reached
 * through the single instance field. Each getter opens that file by name and returns a fixed
 * default when its key is absent: false, 0, -1, an empty string, or UNKNOWN for consent. Each
 * setter writes one key, some with apply and some with commit. Consent is saved as the enum
 * constant's name and read back through ConsentStatus.lookup.parse. saveLastCheckTime keeps both a
 * millisecond value and a formatted text copy, and getLastCheckTime returns the text copy.
 */
package app.cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AppPrefs
{
    /**
     * Turns epoch milliseconds into text with the pattern "MMM dd, yyyy HH:mm": abbreviated month,
     * two-digit day, four-digit year and 24-hour time. A SimpleDateFormat built from a pattern
     * alone uses the device's default locale and time zone, so the same input can give different
     * text on different devices. A new formatter is made on each call, so no formatter is shared
     * between threads.
     */
    private final String formatDate(long resultDate)
    {
        String format = "MMM dd, yyyy HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date resultdate = new Date(resultDate);
        String res = sdf.format(resultdate);

        Intrinsics.checkNotNullExpressionValue(res, "sdf.format(resultDate)");

        return res;
    }

    ///////////////////
    // shared prefs

    // name
    private static final String prefsName =
            "mysettings";

    // permissions denied
    private static final String permissionsDeniedKey =
            "permissions_denied";

    // last check time
    private static final String lastCheckTimeKey =
            "last_check_time";
    // boost time
    private static final String lastBoostTimeKey =
            "last_boost_time";
    // last check time in milliseconds
    private static final String lastCheckTimeMillisKey =
            "last_check_time_millis";
    // alarm time
    private static final String alarmTimeKey =
            "alarm_time";
    // usage counter key
    private static final String usageCounterKey =
            "usage_counter";
    // the app is rated by user
    private static final String isRatedKey =
            "is_rated";
    // tells if app is ever used
    private static final String everUsedKey =
            "ever_used";
    // license agreement accepted
    private static final String licenseAcceptedKey =
            "license_agreement_accepted";
    // consent status key
    private static final String consentStatusKey =
            "consent_status";

    // ad-counter
    private static final String adCounterKey =
            "ad_counter";

    /**
     * Key for the monitor switch; isMonitorEnabled reads it with a false default and
     * setMonitorEnabled writes it.
     */
    private static final String monitorEnabledKey =
            "monitor_enabled";

	/**
	 * Reads the stored consent name, with UNKNOWN's name as the default when nothing was saved,
	 * and converts it with ConsentStatus.lookup.parse. parse also maps any text it does not
	 * recognise to UNKNOWN, so the result is never null.
	 */
	public final ConsentStatus getConsentStatus(Context context)
	{
		Intrinsics.checkNotNullParameter(context, "context");

		String stringValue = context.getSharedPreferences(
													 prefsName, Context.MODE_PRIVATE
				   )
				   .getString(
						   consentStatusKey, ConsentStatus.UNKNOWN
									 .name()
				   );

		Intrinsics.checkNotNull(stringValue);

		return ConsentStatus.lookup.parse(
				stringValue
		);
	}

    ///////////////////
    // statics

    public static final AppPrefs instance = new AppPrefs();

    /**
     * Private, so the shared instance field is the only AppPrefs object; all state lives in
     * SharedPreferences rather than in fields.
     */
    private AppPrefs()
    {
        super();
    }

    ///////////////////
    // functions

    public final long getLastBoostTime(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Returns -1 when no boost time has been stored, so callers can tell an unset time from a
        // value saved by setLastBoostTime.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                      .getLong(
                              lastBoostTimeKey, -1
                      )
               ;
    }

    public final String getLastCheckTime(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Returns the display text written by saveLastCheckTime, not the millisecond value; the
        // empty default means no check has been saved yet.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                      .getString(
                              lastCheckTimeKey, ""
                      )
               ;
    }

    public final int getUsageCounter(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Reads 0 before the first incrementUsageCounter call and after resetUsageCounter.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                      .getInt(
                              usageCounterKey, 0
                      )
               ;
    }

    public final void incrementUsageCounter(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences prefs = context.getSharedPreferences(
                prefsName,
                Context.MODE_PRIVATE
        );
        // Reads the count through getUsageCounter, which opens the same file, then stores that
        // count plus one; a stored 4 becomes 5. apply updates the in-memory copy at once, so a
        // second call right after this one reads 5 and stores 6.
        int currentCount = getUsageCounter(context);
        ++currentCount;
        prefs.edit()
             .putInt(usageCounterKey, currentCount)
             .apply();
    }

    // tells if license agreement accepted
    public final boolean isLicenseAccepted(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Defaults to false, so the agreement counts as not accepted until setLicenseAccepted has
        // run.
        return context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
        )
                      .getBoolean(
                              licenseAcceptedKey,
                              false
                      );
    }

    public final boolean isMonitorEnabled(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                      .getBoolean(
                              monitorEnabledKey, false
                      )
               ;
    }

    // tells if permissions denied
    public final boolean isPermissionsDenied(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Becomes true after PermissionRequester records a first denial through
        // setPermissionsDenied. No method in this class sets it back to false.
        return context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
        )
                      .getBoolean(
                              permissionsDeniedKey,
                              false
                      );
    }

    // tells if the app is rated
    public final boolean isRated(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // setRated only ever writes true, so once it has been set this stays true.
        return context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE
        )
                      .getBoolean(isRatedKey, false);
    }

    public final void resetUsageCounter(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // commit returns only after the write is done, so the zero is on disk when this method
        // returns.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putInt(usageCounterKey, 0)
               .commit()
        ;
    }

	public final void setConsentStatus(Context context, ConsentStatus status)
	{
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(status, "status");

		// Stores the constant's name(), which is the exact text getConsentStatus passes to parse,
		// so reading it back gives the same constant.
		context.getSharedPreferences(
					   prefsName,
					   Context.MODE_PRIVATE
			   )
			   .edit()
			   .putString(
					   consentStatusKey,
					   status.name()
			   )
			   .apply();
	}

    public final void setLastBoostTime(
            Context context, long time
    )
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Stores the value unchanged; getLastBoostTime returns it, or -1 if nothing was stored.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putLong(lastBoostTimeKey, time)
               .apply()
        ;
    }

    public final void saveLastCheckTime(Context context, long checkTimeMs)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Keeps the raw millisecond value under its own key, apart from the formatted text written
        // next.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putLong(
                       lastCheckTimeMillisKey, checkTimeMs
               )
               .apply()
        ;

        // A second edit stores the text from formatDate, which is what getLastCheckTime returns.
        // The two keys are written as two separate applies, not as one batch.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putString(
                       lastCheckTimeKey, this.formatDate(checkTimeMs)
               )
               .apply()
        ;
    }

    public final void setLicenseAccepted(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Only ever writes true, using commit, so acceptance is on disk when this returns; nothing
        // in this class reverts it.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putBoolean(
                       licenseAcceptedKey,
                       true
               )
               .commit();
    }

    public final void setMonitorEnabled(Context context, boolean value)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Written with apply; isMonitorEnabled sees the new value at once from memory.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putBoolean(
                       monitorEnabledKey, value
               )
               .apply()
        ;
    }

    // set permissions denied key
    public final void setPermissionsDenied(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Written with commit, so the flag is on disk when this returns. PermissionRequester then
        // reads true on the next denial and takes the settings path.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putBoolean(permissionsDeniedKey, true)
               .commit();
    }

    // set rated key
    public final void setRated(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        // Only writes true, with apply; isRated reads it back.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
               .edit()
               .putBoolean(isRatedKey, true)
               .apply();
    }
}
