/*
 * Runs car search commands as background jobs against one process-wide CarSearchService. The
 * static helpers submit a job to JobManager, and handleJob uses the job id to start a search, poll
 * it again or postpone its expiry. A start job carries its request and prefilter selections.
 * storeAttributes writes them to JobAttributes with presence flags, and the JobAttributes
 * constructor reads them back. The static accessors expose the service's LiveData and its
 * broadcast directly, without going through a job.
 */
package com.pelratra.android.streamingsearch.service.car;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.analytics.events.SearchTracker;

import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobManager;
import com.pelratra.android.search.cars.filter.CarsFilterSelections;
import com.pelratra.android.search.cars.streamingsearch.StreamingCarSearchRequest;

import di.ServiceLocator;
import carsearch.CarSearchState;

public class StreamingCarSearchBackgroundJob extends BackgroundJob {
    private static final String EXTRA_JOB_ID = "StreamingCarSearchBackgroundJob.EXTRA_JOB_ID";
    private static final String EXTRA_PRE_FILTERING = "StreamingCarSearchBackgroundJob.EXTRA_PRE_FILTERING";
    private static final String EXTRA_REQUEST = "StreamingCarSearchBackgroundJob.EXTRA_REQUEST";
    private static final int POSTPONE_JOB_ID = 782;
    private static final String PREFIX_PRE_FILTERING = "preFiltering";
    private static final int START_JOB_ID = 780;
    private static final int UPDATE_JOB_ID = 781;
    /**
     * Created when the class is loaded and shared by every job and accessor, so every job works on
     * the same search.
     */
    private static final CarSearchService SEARCH_SERVICE = CarSearchService.createInstance();

    private final StreamingCarSearchRequest request;

    private final CarsFilterSelections preFiltering;

    /**
     * A refresh job carries no request, because the service polls again with its stored request.
     */
    public static void updateSearch() {
        StreamingCarSearchBackgroundJob streamingCarSearchBackgroundJob = new StreamingCarSearchBackgroundJob(UPDATE_JOB_ID, null, null);
        ServiceLocator.get(JobManager.class).submitJob(streamingCarSearchBackgroundJob);
    }

    private StreamingCarSearchBackgroundJob(int jobId, StreamingCarSearchRequest streamingCarSearchRequest, CarsFilterSelections carsFilterSelections) {
        super(jobId);
        this.request = streamingCarSearchRequest;
        this.preFiltering = carsFilterSelections;
    }

    /**
     * Rebuilds a job from stored attributes. A flag of 1 means the request or the selections were
     * written and can be read back; any other value leaves them null.
     */
    public StreamingCarSearchBackgroundJob(JobAttributes jobAttributes) {
        super(jobAttributes.getInt(EXTRA_JOB_ID));
        StreamingCarSearchRequest streamingCarSearchRequest = null;
        if (jobAttributes.getInt(EXTRA_REQUEST) == 1) {
            streamingCarSearchRequest = new StreamingCarSearchRequest(jobAttributes);
        }
        this.request = streamingCarSearchRequest;
        CarsFilterSelections carsFilterSelections = null;
        if (jobAttributes.getInt(EXTRA_PRE_FILTERING) == 1) {
            carsFilterSelections = new CarsFilterSelections(jobAttributes, PREFIX_PRE_FILTERING);
        }
        this.preFiltering = carsFilterSelections;
    }

    public static void broadcastCurrentState() {
        SEARCH_SERVICE.broadcastCurrentState();
    }

    public static LiveData<CarSearchViewState> getLiveDetails(String resultId) {
        return SEARCH_SERVICE.getLiveDetails(resultId);
    }

    public static LiveData<CarSearchState> getLiveState() {
        return SEARCH_SERVICE.getLiveSearchStateForBackgroundJobs();
    }

    public static void postponeExpiration() {
        StreamingCarSearchBackgroundJob streamingCarSearchBackgroundJob = new StreamingCarSearchBackgroundJob(POSTPONE_JOB_ID, null, null);
        ServiceLocator.get(JobManager.class).submitJob(streamingCarSearchBackgroundJob);
    }

    /**
     * Counts the search with SearchTracker before submitting the start job.
     */
    public static void startSearch(StreamingCarSearchRequest streamingCarSearchRequest, CarsFilterSelections carsFilterSelections) {
        ServiceLocator.get(SearchTracker.class).carSearch();
        StreamingCarSearchBackgroundJob streamingCarSearchBackgroundJob = new StreamingCarSearchBackgroundJob(START_JOB_ID, streamingCarSearchRequest, carsFilterSelections);
        ServiceLocator.get(JobManager.class).submitJob(streamingCarSearchBackgroundJob);
    }

    /**
     * Ids other than the three known ones do nothing. Only the start job uses the request and the
     * prefilter selections.
     */
    @Override
    public final void handleJob(Context context, boolean isRetry) {
        int jobId = getJobId();
        if (jobId == START_JOB_ID) {
            SEARCH_SERVICE.startSearchInternal(this.request, this.preFiltering);
        } else if (jobId == UPDATE_JOB_ID) {
            SEARCH_SERVICE.refreshSearch();
        } else if (jobId == POSTPONE_JOB_ID) {
            SEARCH_SERVICE.postponeExpiration();
        }
    }

    @Override
    protected boolean isNetworkRequired() {
        return false;
    }

    /**
     * Presence flags let the JobAttributes constructor skip absent parts. The prefix keeps the
     * selection keys apart from the request keys in the same bundle. For example, a refresh job
     * stores id 781 with both flags set to 0.
     */
    @Override
    public void storeAttributes(JobAttributes jobAttributes) {
        super.storeAttributes(jobAttributes);
        jobAttributes.putInt(EXTRA_JOB_ID, getJobId());
        if (this.request == null) {
            jobAttributes.putInt(EXTRA_REQUEST, 0);
        } else {
            jobAttributes.putInt(EXTRA_REQUEST, 1);
            this.request.writeToPersistableBundle(jobAttributes);
        }
        if (this.preFiltering == null) {
            jobAttributes.putInt(EXTRA_PRE_FILTERING, 0);
            return;
        }
        jobAttributes.putInt(EXTRA_PRE_FILTERING, 1);
        this.preFiltering.writeToPersistableBundle(jobAttributes, PREFIX_PRE_FILTERING);
    }
}
