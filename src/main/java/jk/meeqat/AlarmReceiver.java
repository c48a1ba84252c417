package jk.meeqat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

/**
 * Target of the daily broadcasts Prefrence schedules: sounds the azan chosen on the Azan screen.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// AzanType stores 0 for Mishary Rashid Alafasy and 1 for Sheikh Ali Bin Ahmad Al Mulla.
		SharedPreferences azanType = context.getSharedPreferences("Azantypedata", Context.MODE_PRIVATE);
		int sound = azanType.getInt("almtypvalue", 0) == 1 ? R.raw.ahmadgeneral : R.raw.azaan;
		MediaPlayer mp = MediaPlayer.create(context, sound);
		if (mp != null) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mp.start();
		}
	}
}
