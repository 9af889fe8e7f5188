/*
 * Runs a job submitted through JobManager: reads the job's class name from the work's input data,
 * builds that class through its public JobAttributes constructor, and calls handleJob. A job that
 * cannot be rebuilt ends the work as failed without running; otherwise the work succeeds once
 * handleJob returns.
 */
package com.pelratra.android.core.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelratra.android.core.util.Logger;

/**
 * Rebuilds a submitted BackgroundJob from its stored attributes and runs it.
 */
public class BackgroundJobWorker extends Worker {

    private static final String TAG = "BackgroundJobWorker";

    public BackgroundJobWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        JobAttributes attributes = new JobAttributes(getInputData());
        String jobClassName = attributes.getString(BackgroundJob.KEY_JOB_CLASS);
        BackgroundJob job;
        try {
            // A missing class name, an unknown class, a class without that constructor or one that
            // is not a BackgroundJob all land in the catch below.
            job = (BackgroundJob) Class.forName(jobClassName)
                    .getConstructor(JobAttributes.class)
                    .newInstance(attributes);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.error(TAG, "Cannot rebuild job " + jobClassName, e);
            return Result.failure();
        }
        // getRunAttemptCount is 0 on the first run, so isRetry is true only from the second
        // attempt on.
        job.handleJob(getApplicationContext(), getRunAttemptCount() > 0);
        return Result.success();
    }
}
