/*
 * Expands short links on the configured tiny-URL host by asking the URL-shortener service for the
 * full URL. The path without its leading slash serves as the hash. expand catches the internal
 * exception type: an I/O error, a non-2xx status, a null body or a false success flag is logged,
 * and the original URI is returned. The Retrofit call blocks, so Android's ban on network access
 * on the main thread applies to callers.
 */
package com.pelratra.android.linking;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.core.util.Logger;

import java.io.IOException;

import di.ServiceLocator;
import retrofit2.Response;

class TinyUrlExpander {

    private static class UrlExpansionException extends Exception {
        private UrlExpansionException(String detailMessage) {
            super(detailMessage);
        }

        private UrlExpansionException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    static boolean isTinyUrl(@Nullable Uri uri) {
        // A path longer than one character guarantees a hash after the slash; "/" alone is
        // rejected.
        return uri != null && uri.getHost() != null && uri.getHost().equals(getBuildConfigHelper().getTinyUrlHost()) && uri.getPath() != null && uri.getPath().length() > 1;
    }

    private static BuildConfigHelper getBuildConfigHelper() {
        return ServiceLocator.get(BuildConfigHelper.class);
    }

    private TinyUrlService getTinyUrlRetrofitService() {
        return ServiceLocator.get(TinyUrlService.class);
    }

    private Uri expandInternal(Uri uri) throws UrlExpansionException {
        try {
            // "/abc12" gives hash "abc12". This relies on isTinyUrl having established a non-null
            // path.
            String urlHash = uri.getPath().substring(1);
            // execute() runs the request synchronously on the calling thread.
            Response<FullUrlResponse> response = getTinyUrlRetrofitService().getFullUrl(urlHash).execute();
            if (response.isSuccessful()) {
                FullUrlResponse urlResponse = response.body();
                if (urlResponse == null) {
                    throw new UrlExpansionException("response body was null [" + response.code() + "]: " + uri);
                }

                if (!urlResponse.isSuccess()) {
                    throw new UrlExpansionException("unsuccessful kapi response: " + uri);
                }

                // Query parameters from the short link are appended to the expanded URL. A name
                // the full URL already has is added again, not replaced.
                Uri.Builder builder = Uri.parse(urlResponse.getFullUrl()).buildUpon();
                for (String parameterName : uri.getQueryParameterNames()) {
                    builder.appendQueryParameter(parameterName, uri.getQueryParameter(parameterName));
                }
                return builder.build();
            } else {
                throw new UrlExpansionException("bad http status code [" + response.code() + "]: " + uri);
            }
        } catch (IOException ioException) {
            throw new UrlExpansionException("unable to execute request: " + uri, ioException);
        }
    }

    /**
     * Returning the input on failure lets callers keep routing the short link as it stands.
     */
    Uri expand(Uri uri) {
        try {
            return expandInternal(uri);
        } catch (UrlExpansionException e) {
            Logger.error(null, null, e);
            return uri;
        }
    }

}
