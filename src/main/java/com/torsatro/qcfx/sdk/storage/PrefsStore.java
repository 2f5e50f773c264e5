/*
 * Static holder for the SDK's private preferences file and one shared editor, both null until init
 * runs. The single editor is reused by every caller, so changes staged by one caller are written
 * by whichever commit comes next.
 */
package com.torsatro.qcfx.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("qcfx_sdk", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
