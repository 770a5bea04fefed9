/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny): the result of a file compression.
 */
package com.zxy.tiny.common;

public class FileResult {
    public boolean success;
    public String outfile;
    public Throwable throwable;
}
