package com.qualavan;

/**
 * Timeout and retry budget of a request; each retry grows the timeout by the backoff multiplier.
 */
public class BackoffRetryPolicy {
    public int currentTimeoutMs;
    public final int maxNumRetries;
    public final float backoffMultiplier;
    public int currentRetryCount;

    public BackoffRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public BackoffRetryPolicy(int initialTimeoutMs, int connectTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /** Counts one retry; throws the error when the budget is spent. */
    public void retry(AdError2 error) throws AdError2 {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
    }
}
