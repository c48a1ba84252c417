package jk.meeqat;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps string lists in a SharedPreferences file of its own, so the slideshow's image addresses
 * and links outlive the process and clear() touches nothing else.
 */
public class TinyDB {

	private final SharedPreferences preferences;

	public TinyDB(Context appContext) {
		preferences = appContext.getSharedPreferences("TinyDB", Context.MODE_PRIVATE);
	}

	/**
	 * The list stored under key, or an empty list when there is none.
	 */
	public ArrayList<String> getListString(String key) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray stored = new JSONArray(preferences.getString(key, "[]"));
			for (int i = 0; i < stored.length(); i++) {
				list.add(stored.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void putListString(String key, ArrayList<String> stringList) {
		preferences.edit().putString(key, new JSONArray(stringList).toString()).apply();
	}

	/**
	 * Removes every list this class stored.
	 */
	public void clear() {
		preferences.edit().clear().apply();
	}
}
