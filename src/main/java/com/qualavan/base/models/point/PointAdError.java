package com.qualavan.base.models.point;

/**
 * An ad error event: the category and the error's code and message.
 */
public class PointAdError extends PointAd {
    public int errorCode;
    public String errorMessage;

    public static PointAdError AdError(String category, String subCategory, int errorCode, String errorMessage) {
        PointAdError point = new PointAdError();
        point.setAc_type("101");
        point.setCategory(category);
        point.setSub_category(subCategory);
        point.errorCode = errorCode;
        point.errorMessage = errorMessage;
        return point;
    }

    @Override
    public String toJsonString(java.util.Map<String, Object> headers) {
        headers.put("error_code", errorCode);
        headers.put("error_msg", errorMessage);
        return super.toJsonString(headers);
    }
}
