/*
 * Reports a request's outcome: success carries nothing, failure carries a numeric code and
 * message.
 */
package app.ads;

public interface AdLoadListener {
    void onSuccess();

    void onFail(int code, String msg);
}
