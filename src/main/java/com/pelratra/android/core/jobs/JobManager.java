package com.pelratra.android.core.jobs;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Runs background jobs through WorkManager. Each job is stored in its work request's input data
 * and rebuilt by BackgroundJobWorker.
 */
public class JobManager {

    private final Context context;

    public JobManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A pending job with the same id is replaced by this one.
     */
    public void submitJob(BackgroundJob job) {
        JobAttributes attributes = new JobAttributes();
        job.storeAttributes(attributes);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(job.isNetworkRequired() ? NetworkType.CONNECTED : NetworkType.NOT_REQUIRED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackgroundJobWorker.class)
                .setInputData(attributes.toData())
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context)
                .enqueueUniqueWork(uniqueWorkName(job.getJobId()), ExistingWorkPolicy.REPLACE, request);
    }

    static String uniqueWorkName(int jobId) {
        return "BackgroundJob-" + jobId;
    }
}
