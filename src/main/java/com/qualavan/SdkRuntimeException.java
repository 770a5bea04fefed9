/*
 * Unchecked SDK exception that adds nothing to RuntimeException.
 */
package com.qualavan;

public class SdkRuntimeException extends RuntimeException {
}
