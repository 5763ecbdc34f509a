/*
 * Keeps strings in the private "chengdu" preferences file, keyed by the slot number as text, so
 * slot 13 is stored under "13"; a slot never written reads as an empty string, and each write
 * commits synchronously.
 */
package chengdu.com.cn.common.util;

import android.content.Context;

/**
 * 本地存储, 按编号
 */
public class SharedPreferencesKeeper {

    public static String readInfomation(Context context, int slot) {
        return context.getSharedPreferences("chengdu", Context.MODE_PRIVATE).getString("" + slot, "");
    }

    public static void writeInfomation(Context context, int slot, String value) {
        context.getSharedPreferences("chengdu", Context.MODE_PRIVATE).edit().putString("" + slot, value).commit();
    }
}
