/*
 * Supplies three fixed key strings through the single instance: one for scan errors, one for app
 * results and one for file results.
 */
package app.cleaner;

public final class ScanKeys
{
    public static final ScanKeys instance = new ScanKeys();

    private ScanKeys()
    {
		super();
    }

	///////////////////
    // properties keys

    private final String errorsKey = "scanErrors";

    /**
     * These values are fixed, so the code that stores results and the code that reads them must
     * both use these getters to agree on the key.
     */
    private final String appsResultKey = "scanAppsResult";
    private final String filesResultKey = "scanFilesResult";

    ///////////////////
    // functions

    public final String getAppsResultKey()
    {
        return appsResultKey;
    }

    public final String getErrorsKey()
    {
        return errorsKey;
    }

    public final String getFilesResultKey()
    {
        return filesResultKey;
    }
}
