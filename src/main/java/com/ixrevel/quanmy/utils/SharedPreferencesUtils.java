/*
 * Reads and writes booleans in the private preferences file "quanmi" through the Context given at
 * construction. Both methods open the same file on each call.
 */
package com.ixrevel.quanmy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 *
 * SharedPreferences存储
 */
public class SharedPreferencesUtils {
	private Context context;

	public SharedPreferencesUtils(Context con) {
		this.context = con;
	}

	public void putBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("quanmi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, blocking the calling thread until the value is stored.
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("quanmi",

                Context.MODE_PRIVATE);
        // Returns defValue when the key has never been written.
        return sharedPreferences.getBoolean(key, defValue);
    }
}
