/*
 * Two scan failure kinds: internet-related and general.
 */
package app.cleaner;

public enum ScanError
{
    ERROR_INTERNET
    , ERROR_COMMON

}
