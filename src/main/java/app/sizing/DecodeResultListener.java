/*
 * Receives a decode attempt's outcome: the exception that stopped it, or the resulting source
 * data.
 */
package app.sizing;

import com.journeyapps.barcodescanner.SourceData;

public interface DecodeResultListener {
    void onError(Exception exception);

    void onResult(SourceData result);
}
