package jk.meeqat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a push payload. The text of "alert" before the first ':' picks the image, and the
 * text after it is the message.
 */
public class RamazaanAlert extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView. Calling it afterwards throws
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ramazan_alert);

		// We get the intent that kicked off this activity
		Intent intent = getIntent();

		// We extract the Bundle from the intent
		Bundle extras = intent.getExtras();
		ImageView img = (ImageView) findViewById(R.id.pushback);
		TextView message = (TextView) findViewById(R.id.pushmsg);
		TextView messageother = (TextView) findViewById(R.id.otherpushmsgs);
		Button playupdate = (Button) findViewById(R.id.updateplay);
		playupdate.setVisibility(View.GONE);
		// The "com.parse.Data" extra holds the payload as JSON text. An empty object "{}" shows
		// the welcome image with no text.
		String s = extras.getString("com.parse.Data");
		if (s.equals("{}")) {
			img.setImageDrawable(getResources().getDrawable(
					R.drawable.welcompush));
			message.setText("");
			messageother.setText("");
		} else {

			// A payload that is not JSON, or has no "alert", leaves the text empty.
			String alert = "";
			try {
				alert = new JSONObject(s).getString("alert");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The alert is read as "indicator:message". For example, "Eid Saeed:Blessed day" gives
			// "Eid Saeed" and "Blessed day". Any text after a second ':' is dropped, and with no
			// text after the first the message is empty.
			String Stringpiece[] = alert.split(":");
			String alertindicator = Stringpiece[0];
			String alertmessage = Stringpiece.length > 1 ? Stringpiece[1] : "";
			// Matching is exact and case-sensitive. Any indicator other than these three falls
			// through to the last branch.
			if (alertindicator.equals("Ramadan Kareem")) {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.ramazaanpush));
				message.setText(alertmessage);
				messageother.setText("");
			} else if (alertindicator.equals("Eid Saeed")) {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.eidpush));
				message.setText(alertmessage);
				messageother.setText("");
			} else if (alertindicator.equals("Update")) {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.updatepush));
				playupdate.setVisibility(View.VISIBLE);
				message.setText("");
				messageother.setText("");
				playupdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=eridanus.jk.meeqat"));
						startActivity(intent);
						// Closing this screen means that returning from the store does not show
						// this alert again.
						finish();
					}
				});
			} else {
				img.setImageDrawable(getResources().getDrawable(
						R.drawable.otherpushes));
				message.setText("");
				messageother.setText(alertmessage);
			}
		}
	}
}
