package app.sizing;

import com.journeyapps.barcodescanner.w_2;

/**
 * Receives the outcome of a decode: a result or the exception that stopped it.
 */
public interface DecodeResultListener {
    void onError(Exception exception);

    void onResult(w_2 result);
}
