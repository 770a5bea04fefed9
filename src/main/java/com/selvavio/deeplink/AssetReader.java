/*
 * Loads a text asset as one string, resolving its path through AdUtils and reading it as UTF-8
 * line by line.
 */
package com.selvavio.deeplink;

import android.content.Context;

import com.selvavio.impl.AdUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetReader {

    /**
     * Line breaks are lost because readLine strips them and nothing adds them back; on any failure
     * the text read so far, possibly empty, is returned.
     */
    public static String readAssetFile(Context context, String filename) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(
                    AdUtils.resolveAssetPath("5ff3d5e469d6f100e33ea1e462f63cf60ffaf571f970eb6dc3c60f2fb7888663", filename));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
