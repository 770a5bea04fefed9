/*
 * Request methods the clients send; each name becomes the HTTP method string.
 */
package com.selvavio.stu.http;

public enum HttpMethod {
    GET,
    POST
}
