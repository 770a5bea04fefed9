package com.qualavan;

/**
 * Adds nothing to Callback2.
 */
public class NoOpCallback implements Callback2 {}
