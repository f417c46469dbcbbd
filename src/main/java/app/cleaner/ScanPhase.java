/*
 * Start, progress, interrupt and result phases for app and directory scans.
 */
package app.cleaner;

public enum ScanPhase
{
    // scan phases

    // values

    APPS_START
    , APPS_IN_PROGRESS
    , APPS_INTERRUPT
    , APPS_RESULT
    , DIR_START
    , DIR_IN_PROGRESS
    , DIR_INTERRUPT
    , DIR_RESULT

}
