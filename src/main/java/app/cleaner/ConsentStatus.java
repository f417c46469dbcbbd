/*
 * Lists the consent choices and maps stored names back to constants: AppPrefs saves name() and
 * reads the value back through lookup.parse.
 */
package app.cleaner;

import kotlin.jvm.internal.Intrinsics;

public enum ConsentStatus
{
    ///////////////////
    // values

    UNKNOWN
    , NON_PERSONALIZED
    , PERSONALIZED

    ;

    ///////////////////
    // statics

    public static final Lookup lookup = new Lookup();

    public static final class Lookup
    {
        /**
         * Private, so lookup is the only Lookup object.
         */
        private Lookup()
        {
            super();
        }

        ///////////////////
        // functions

        public final ConsentStatus parse(String s)
        {
            Intrinsics.checkNotNullParameter(s, "s");
            // Compares names exactly and case-sensitively, in declaration order. Any string that
            // matches no name, such as "personalized" in lower case, gives UNKNOWN instead of an
            // exception.
            for (ConsentStatus status : ConsentStatus.values())
            {
                if (Intrinsics.areEqual(status.name(), s))
                {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }
}
