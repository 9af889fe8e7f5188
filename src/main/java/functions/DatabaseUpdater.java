package functions;

import androidx.annotation.NonNull;

/**
 * One schema step of a database, run against the open database; returns its outcome.
 */
public interface DatabaseUpdater<D, R> {
    @NonNull
    R call(@NonNull D database);
}
