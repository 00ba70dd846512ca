package com.callevik.lee.androidcommon.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.callevik.lee.androidcommon.http.ExtensionRetryPolicy;

import java.util.Map;

/**
 * Extension of http request, adds request level option to volley
 * @param <T> this parameter generic type, means the returned result's type which from the Listener Parameter
 */
public abstract class RequestExtension<T> extends Request<T> {

    /**
     * The request 's retry policy
     */
    private ExtensionRetryPolicy mRetryPolicy = new ExtensionRetryPolicy();

    /** The headers use for request. */
    private Map<String, String> mHeaders;

    /** The params use for request. */
    private Map<String, String> mParams;

    public RequestExtension(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
        // The same policy object is kept in a field, so setTimeout() and setMaxNumRetries() change
        // the policy this request was given.
        setRetryPolicy(mRetryPolicy);
    }

    @Override
    public final Map<String, String> getHeaders() throws AuthFailureError {
        // Headers set here fully replace the base headers; null falls back to them.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    /**
     * Set the headers for http request
     * @param headers
     */
    public RequestExtension<T> setHeaders(Map<String, String> headers) {
        // The map is stored as given, not copied, so later changes by the caller are seen.
        mHeaders = headers;
        return this;
    }

    @Override
    protected final Map<String, String> getParams() throws AuthFailureError {
        // Params set here fully replace the base params; null falls back to them.
        return mParams != null ? mParams : super.getParams();
    }

    /**
     * Set the request params
     * @param params
     */
    public RequestExtension<T> setParams(Map<String, String> params) {
        mParams = params;
        return this;
    }

    /**
     * Returns the current timeout.
     */
    public final int getTimeout() {
        return mRetryPolicy.getCurrentTimeout();
    }

    /**
     * Sets the current request timeout
     * @param timeout
     */
    public final RequestExtension<T> setTimeout(int timeout) {
        // Sets the current timeout, which retries then grow by the backoff multiplier.
        mRetryPolicy.setCurrentTimeout(timeout);
        return this;
    }

    /**
     * Returns the current retry count.
     */
    public final int getCurrentRetryCount() {
        return mRetryPolicy.getCurrentRetryCount();
    }

    /**
     * Sets the max number of retries
     * @param maxNumRetries
     */
    public final RequestExtension<T> setMaxNumRetries(int maxNumRetries) {
        mRetryPolicy.setMaxNumRetries(maxNumRetries);
        return this;
    }

}
