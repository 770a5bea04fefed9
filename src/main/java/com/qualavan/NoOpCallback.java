package com.qualavan;

/**
 * Adds nothing to Callback.
 */
public class NoOpCallback implements Callback {}
