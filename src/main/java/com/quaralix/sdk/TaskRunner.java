package com.quaralix.sdk;

/**
 * Runs the cache work of the media proxy; also fills the policy slot of {@link CacheConfig}.
 */
public class TaskRunner extends CachePolicy {
}
