/*
 * Reads one file from the app's assets and parses its whole text as a single JSON object.
 */
package com.torsatro.qcfx.common.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FileUtils {

    /**
     * 读取 assets 中的 json 文件；文件不存在或不是 json 时抛出异常
     */
    public static JSONObject readAssetAsJson(Context context, String fileName) throws IOException, JSONException {
        InputStream inputStream = context.getAssets().open(fileName);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream as one token. An empty file makes next() throw NoSuchElementException.
            return new JSONObject(new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next());
        } finally {
            inputStream.close();
        }
    }
}
