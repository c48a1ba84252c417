/*
 * Lets the user pick, preview and save an azan sound while showing a banner ad and an
 * auto-advancing image slideshow. The spinner listener keeps the chosen index in Position and in
 * preferences, and the play, stop and save buttons act on that index while sharing the player mp
 * and the flag. Slideshow images come from the background fetch when the network is up, or else
 * from the lists that fetch last stored in TinyDB. Both paths feed ImageAdapter and start a Timer
 * that steps the pager through the shared count.
 */
package jk.meeqat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AzanType extends AppCompatActivity {

	private AdView mAdView;
	/**
	 * Keeps the chosen index in Position for the buttons and under key position in preferences
	 * azantypepos, which createSpinnerDropDown reads back to restore the selection.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			String LocationType = parent.getItemAtPosition(pos).toString();
			Position =pos;
			Toast.makeText(AzanType.this,LocationType,Toast.LENGTH_SHORT).show();
			SharedPreferences PrefAzanTypePos=getSharedPreferences("azantypepos", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = PrefAzanTypePos.edit();
			editor.putInt("position", pos);
			editor.apply();
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	private MediaPlayer mp;
	/**
	 * Index of the selected spinner entry; it is null until the listener first sets it.
	 */
	Integer Position;
	Timer timerPager;
	ArrayList<String> urllist;
	ArrayList<String> arrayOfList;
    /**
     * Set when a preview is started and cleared by the stop button; back and save stop mp only
     * while it is set.
     */
    Boolean flag=false;
    /**
     * Next pager page for the slideshow timer, shared by the offline path and
     * RetrieveFacebookData.
     */
    int count=0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(flag) {
			mp.stop();
		
		}
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		// The slideshow timer posts to this screen and the preview plays on it, so both end here.
		if (timerPager != null) {
			timerPager.cancel();
		}
		mp.release();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.azanselector);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//noinspection deprecation
		getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">Azan Selection</font>"));
		final Button AzaanSound=(Button) findViewById(R.id.azaansound);
		final Button AzaanStop=(Button) findViewById(R.id.stopplaying);
		Button AzaanSave=(Button) findViewById(R.id.saveazaan);
		final ProgressBar pb=(ProgressBar) findViewById(R.id.loadingaz);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pageraz);
		// Online, the fetch fills the pager when it finishes. Offline, the lists it last stored
		// are reused; if there are none, a static drawable replaces the slideshow and the progress
		// bar is hidden.
		if (Utils.isNetworkAvailable(this)) {
			new RetrieveFacebookData(viewPager, pb).execute("https://api.flickr.com/services/rest/?method=flickr.people.getPublicPhotos&api_key=YOUR_FLICKR_API_KEY&user_id=00000000@N00&format=json&nojsoncallback=1");
		}
		else {
			TinyDB tinydb = new TinyDB(AzanType.this);
			urllist = tinydb.getListString("imageurladv");
			arrayOfList = tinydb.getListString("imageurllinksadv");
			if (!urllist.isEmpty()) {
				ImageAdapter adapter = new ImageAdapter(AzanType.this, urllist, arrayOfList, viewPager,pb);
				viewPager.setAdapter(adapter);
				viewPager.setCurrentItem(count);
				timerPager= new Timer();
				// The first step comes after 500 ms and then every 3000 ms; the Timer runs on its
				// own thread, so each pager change is posted to the UI thread.
				timerPager.schedule(new TimerTask() {
					public void run() {
						AzanType.this.runOnUiThread(new Runnable() {
							public void run() {
								// With 3 URLs the pages requested are 0, 1, 2, then 0 twice,
								// and the cycle repeats.
								if(count<urllist.size()){
									viewPager.setCurrentItem(count);
									count++;
								}else{
									count=0;
									viewPager.setCurrentItem(count);
								}
							}
						});
					}
				}, 500, 3000);
			} else {
				viewPager.setBackgroundResource(R.drawable.adv);
				pb.setVisibility(View.GONE);
			}
		}
		// A player exists from the start so that the release calls in the play handler and in
		// onDestroy have an object to act on.
		mp = new MediaPlayer();
		AzaanSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String KEY_ALM_TYPE = "almtypvalue";
				SharedPreferences alarmindicator=getSharedPreferences("Azantypedata", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=alarmindicator.edit();
				// Positions 0 and 1 save the sound index under almtypvalue in preferences
				// Azantypedata with a synchronous commit, close this screen, stop any running
				// preview and open base.MainActivity; position 2 only shows a toast and saves
				// nothing.
				if(Position==0){
					Toast.makeText(AzanType.this,"Azaan Type Set to Mishary Rashid Alafasy ",Toast.LENGTH_SHORT).show();
					editor.putInt(KEY_ALM_TYPE, 0);
					editor.commit();
					Intent home=new Intent(AzanType.this, base.MainActivity.class);
					finish();
					if(flag){
						mp.stop();
					}
					startActivity(home);
				}else if(Position==1){
					Toast.makeText(AzanType.this,"Sheikh Ali Bin Ahmad Al Mulla",Toast.LENGTH_SHORT).show();
					editor.putInt(KEY_ALM_TYPE, 1);
					editor.commit();
					Intent home=new Intent(AzanType.this, base.MainActivity.class);
					finish();
					if(flag){
						mp.stop();
					}
					startActivity(home);
				}else if(Position==2){
					Toast.makeText(AzanType.this,"Comimg Soon",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Stop starts hidden and disabled; the play, stop and completion handlers swap the two
		// buttons so that only one is usable at a time.
		AzaanStop.setVisibility(View.GONE);
		AzaanStop.setEnabled(false);
		AzaanStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag=false;
				mp.stop();
				AzaanStop.setVisibility(View.GONE);
				AzaanSound.setVisibility(View.VISIBLE);
				AzaanStop.setEnabled(false);
				AzaanSound.setEnabled(true);			}
		});

		// Button press event listener, play sound
		AzaanSound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flag = true;
				// Position 3 only shows a toast; any other index swaps the buttons and starts a
				// fresh preview.
				if (Position == 3) {
					Toast.makeText(AzanType.this, "Coming Soon", Toast.LENGTH_SHORT).show();
				} else {
					AzaanSound.setVisibility(View.GONE);
					AzaanSound.setEnabled(false);
					AzaanStop.setEnabled(true);
					AzaanStop.setVisibility(View.VISIBLE);

					// The previous preview's player is released before it is replaced.
					mp.release();
					// Index 0 plays raw resource azaan and index 1 plays ahmadgeneral.
					if (Position == 0) {
						mp = MediaPlayer.create(AzanType.this, R.raw.azaan);
					}
					if (Position == 1) {
						mp = MediaPlayer.create(AzanType.this, R.raw.ahmadgeneral);
					}
					try {
						if (mp.isPlaying()) {
						} else {
							mp.setVolume(2.5f, 2.5f);
							AzaanStop.setVisibility(View.VISIBLE);
							mp.start();
						}
						// When playback ends on its own, the buttons return to their idle state,
						// as the stop button would leave them.
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								AzaanStop.setVisibility(View.GONE);
								AzaanSound.setVisibility(View.VISIBLE);
								AzaanStop.setEnabled(false);
								AzaanSound.setEnabled(true);
							}
						});

					} catch (Exception e) {
						mp.release();
					}
				}
			}
		});
		createSpinnerDropDown();
	}
/**
 * Fills the spinner with two sound names, whose order matches the indices that the save and play
 * handlers test, and restores the saved position (0 if none) before attaching the listener.
 */
private void createSpinnerDropDown(){
	Spinner spinner = (Spinner) findViewById(R.id.azaantype);
	List<String> Azanlist = new ArrayList<>();
	Azanlist.add("Mishary Rashid Alafasy(default)");
	Azanlist.add("Sheikh Ali Bin Ahmad Al Mulla");
	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, Azanlist);
	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinner.setAdapter(dataAdapter);
	SharedPreferences getAzanTypePos=getSharedPreferences("azantypepos", Context.MODE_PRIVATE);
	int postion=getAzanTypePos.getInt("position", 0);
	spinner.setSelection(postion);
	spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
	}

	/**
	 * Fetches the JSON text at the given URL off the UI thread through Utils.getJSONString. Back
	 * on the UI thread, it turns the photo list into image URLs and link titles, stores them in
	 * TinyDB for offline use and starts the slideshow.
	 */
	class RetrieveFacebookData extends AsyncTask<String, Void, String> {
		ViewPager viewpager;
		String url;
		ProgressDialog pDialog;
		ListView UserList;
		ProgressBar pb;

		public RetrieveFacebookData(ViewPager pager, ProgressBar pb){
			this.viewpager = pager;
			this.pb=pb;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AzanType.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
		}
		protected String doInBackground(String... params) {
			return Utils.getJSONString(params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			TinyDB tinydb = new TinyDB(AzanType.this);
			if(pDialog!=null){
				if(pDialog.isShowing()){
					pDialog.dismiss();
				}
			}
			// A null or empty response skips parsing, and the adapter then gets the empty lists.
			arrayOfList = new ArrayList<>();
			urllist = new ArrayList<>();
			if((result!=null)&&(result.length()!=0)) {
				// Clears the whole TinyDB store first; a failed or empty fetch keeps it for the
				// offline path.
				tinydb.clear();
				try {
					JSONObject jsonResponse = new JSONObject(result);
					// Expects an object photos holding an array photo whose entries give id,
					// secret, farm, server and title; a missing key throws JSONException and ends
					// the loop, keeping the entries parsed before it.
					JSONArray jsonArray = jsonResponse.getJSONObject("photos").getJSONArray("photo");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objJson = jsonArray.getJSONObject(i);
						SetGet items = new SetGet();
						items.SetId(objJson.getString("id"));
						items.SetSecret(objJson.getString("secret"));
						items.SetFram(objJson.getString("farm"));
						items.SetServer(objJson.getString("server"));
						items.SetUrl(objJson.getString("title"));
						// The title becomes the page's tap-through link in ImageAdapter, at the
						// same index as its image URL.
						arrayOfList.add(objJson.getString("title"));
						// Both lists are saved again after each entry, so the stored copies follow
						// what has been parsed so far.
						tinydb.putListString("imageurllinksadv", arrayOfList);
						// For farm 5, server 42, id 7 and secret ab, the host begins farm5 and the
						// path ends /42/7_ab_b.jpg.
						urllist.add("https://farm" + objJson.getString("farm") + ".staticflickr.com/" + objJson.getString("server") + "/" + objJson.getString("id") + "_" + objJson.getString("secret") + "_b.jpg");
						tinydb.putListString("imageurladv", urllist);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				pDialog.dismiss();
			}
			// This also runs after an empty or failed fetch, which gives the pager empty lists and
			// zero pages.
			ImageAdapter adapter = new ImageAdapter(AzanType.this, urllist, arrayOfList, viewpager,pb);
			viewpager.setAdapter(adapter);
			viewpager.setCurrentItem(count);
			timerPager= new Timer();
			// Uses the same cycle as the offline path (500 ms, then every 3000 ms) and shares
			// count with it.
			timerPager.schedule(new TimerTask() {
				public void run() {
					AzanType.this.runOnUiThread(new Runnable() {
						public void run() {
							if(count<urllist.size()){
								viewpager.setCurrentItem(count);
								count++;
							}else{
								count=0;
								viewpager.setCurrentItem(count);
							}
						}
					});
				}
			}, 500, 3000);
		}
		}
	}
