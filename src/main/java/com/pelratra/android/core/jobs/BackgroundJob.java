package com.pelratra.android.core.jobs;

import android.content.Context;

/**
 * A unit of background work submitted to the JobManager. The job id tells jobs apart: submitting a
 * job replaces a pending one with the same id. A job is stored through storeAttributes and rebuilt
 * through its public JobAttributes constructor before handleJob runs.
 */
public abstract class BackgroundJob {

    static final String KEY_JOB_CLASS = "BackgroundJob.KEY_JOB_CLASS";

    private final int jobId;

    protected BackgroundJob(int jobId) {
        this.jobId = jobId;
    }

    public int getJobId() {
        return jobId;
    }

    /**
     * Runs the job. isRetry is set when an earlier run of this job was retried.
     */
    public abstract void handleJob(Context context, boolean isRetry);

    /**
     * A job that needs the network waits until the device is connected.
     */
    protected boolean isNetworkRequired() {
        return true;
    }

    /**
     * Subclasses call this first, then write every field their JobAttributes constructor reads.
     */
    public void storeAttributes(JobAttributes attributes) {
        attributes.putString(KEY_JOB_CLASS, getClass().getName());
    }
}
