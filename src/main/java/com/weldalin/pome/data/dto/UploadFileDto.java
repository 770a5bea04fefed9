/*
 * Upload target: the URL and headers to send the file with, plus the resulting file references.
 */
package com.weldalin.pome.data.dto;

import java.util.Map;

public class UploadFileDto {
    public String url, file;
    public Map<String, String> uploadHeaders;
    public String uploadUrl;
}
