/*
 * Lazily made singleton whose one field, havedone, is copied in by loadPrefs and written out by
 * savePrefs. Both use the private "prefs" SharedPreferences file. A change to the field is lost
 * unless savePrefs runs.
 */
package prisano.frame.photo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps havedone (the info dialog's rate button was pressed) across launches.
 */
public class Prefs {
	private static Prefs instance;
	public boolean havedone;

	public static Prefs getInstance() {
		if (instance == null) {
			instance = new Prefs();
		}
		return instance;
	}

	public void loadPrefs(Context context) {
		// False when the key has never been saved.
		havedone = prefs(context).getBoolean("havedone", false);
	}

	public void savePrefs(Context context) {
		// commit writes synchronously, before this method returns.
		prefs(context).edit().putBoolean("havedone", havedone).commit();
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}
