package com.callevik.lee.androidcommon.http;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Retry policy whose timeout and retry count can be changed for each request
 */
public class ExtensionRetryPolicy implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The maximum number of retries. */
    private int mMaxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** The default socket timeout in milliseconds */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /** The default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** The default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public ExtensionRetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * Constructs a new retry policy.
     * @param initialTimeoutMs The initial timeout for the policy.
     * @param maxNumRetries The maximum number of retries.
     * @param backoffMultiplier Backoff multiplier for the policy.
     */
    public ExtensionRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * Returns the current timeout.
     */
    @Override
	public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * Set current request time out
     * @param currentTimeout
     */
    public void setCurrentTimeout(int currentTimeout) {
        // Replaces the current value. Later retries apply the backoff to this value, not to the
        // constructor's initial timeout.
        this.mCurrentTimeoutMs = currentTimeout;
    }

    /**
     * Returns the current retry count.
     */
    @Override
	public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Set current request max num retries
     * @param maxNumRetries
     */
    public void setMaxNumRetries(int maxNumRetries) {
        // Read at the next retry() call, so changing it between retries takes effect right away.
        this.mMaxNumRetries = maxNumRetries;
    }

    /**
     * Returns the backoff multiplier for the policy.
     */
    public float getBackoffMultiplier() {
        return mBackoffMultiplier;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     *
     * @param error The error code of the last attempt.
     */
    @Override
	public void retry(VolleyError error) throws VolleyError {
        // The count goes up before the check, so maxNumRetries of 1 allows one retry (count 1 <=
        // 1), and the next call throws. That makes maxNumRetries + 1 attempts in all.
        mCurrentRetryCount++;
        // Adds current timeout times the multiplier, and the float result is cut back to int. With
        // the defaults, 2500 ms becomes 5000 ms after the first retry and 10000 ms after the
        // second.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
    }

    /**
     * Returns true if this policy has attempts remaining, false otherwise.
     */
    protected boolean hasAttemptRemaining() {
        return mCurrentRetryCount <= mMaxNumRetries;
    }
}
