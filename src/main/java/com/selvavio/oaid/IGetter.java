package com.selvavio.oaid;

/** Told the device's OAID, or why it could not be read. */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
