/*
 * Builds a new VirusScanJob for each call with its tag, and returns null for any other tag so the
 * job library can ask other creators.
 */
package jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import app.scan2.VirusScanJob;

/**
 * Makes the daily reminder job for its tag; other tags are not this creator's.
 */
public final class ScanJobCreator implements JobCreator {
    @Override
    public Job create(String tag) {
        return VirusScanJob.Companion.getTag().equals(tag) ? new VirusScanJob() : null;
    }
}
