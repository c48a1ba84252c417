/*
 * Shows a contact screen whose views animate in and, when tapped, open a mail client, a browser or
 * the dialer. If the network is available, onCreate starts an AsyncTask that fetches a JSON list
 * of public photos. The task turns each entry into an image URL and a title, saves both lists to
 * TinyDB and feeds them to an ImageAdapter on a ViewPager. A Timer then moves the pager every
 * three seconds through the shared count field. onDestroy cancels that Timer.
 */
package jk.meeqat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Info extends AppCompatActivity {

    TextView hq;
    TextView ContDelhi;
    TextView ContNeither;
    TextView ContKashmir;
    ImageView infowebfb;
    TextView infoweb;
    TextView regnalofc;
    TextView contact;
    TextView infoEmail;
    private long startTime;
    private long currentTime;
    private Handler handler;
    ImageView infowebgoogle;
    /**
     * Photo titles from the last fetch; onPostExecute replaces this list before parsing.
     */
    ArrayList<String> arrayOfList;
    Timer timerPager;
    /**
     * Image URLs from the last fetch, in the same order as arrayOfList; the timer reads its size
     * on every tick to know when to wrap.
     */
    ArrayList<String> urllist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        ProgressBar bar = (ProgressBar)findViewById(R.id.loadinginfo);

        Toolbar mToolbar=(Toolbar)findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title goes through Html.fromHtml so the font tag renders the text white instead of
        // showing as literal markup.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\"> Contact Us</font>"));
        ViewPager pager = (ViewPager)findViewById(R.id.view_pagerinfo);
        // Without a network the task never runs, so the pager gets no adapter and timerPager stays
        // null.
        if (Utils.isNetworkAvailable(this)) {
            new RetrieveFacebookData(pager, bar).execute("https://api.flickr.com/services/rest/?method=flickr.people.getPublicPhotos&api_key=YOUR_FLICKR_API_KEY&user_id=00000000@N00&format=json&nojsoncallback=1");
        }

        hq = (TextView) findViewById(R.id.hq);
        regnalofc = (TextView) findViewById(R.id.reg);
        ContKashmir = (TextView) findViewById(R.id.kmrphn);
        infowebfb = (ImageView) findViewById(R.id.webfb);
        infoweb = (TextView) findViewById(R.id.web);
        infowebgoogle = (ImageView) findViewById(R.id.webgoogle);
        infoEmail = (TextView) findViewById(R.id.eml);
        ImageView logo=(ImageView)findViewById(R.id.erdnuslogo);
        // The logo rotates, while each of the other views gets its own Animation loaded from the
        // same slide-in resource.
        Animation andgo= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate);
        logo.startAnimation(andgo);

        Animation hqanimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        hq.startAnimation(hqanimation);
        Animation regnal=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        regnalofc.startAnimation(regnal);
        Animation contkmr=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        ContKashmir.startAnimation(contkmr);
        Animation infowebe=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        infowebgoogle.startAnimation(infowebe);
        Animation infowebegoogle=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        infowebgoogle.startAnimation(infowebegoogle);
        infoweb.startAnimation(infowebe);
        Animation infowebefb=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        infowebfb.startAnimation(infowebefb);

        Animation infoeml= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.moveother);
        infoEmail.startAnimation(infoeml);
        infoEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                String[] TO = {"info@contact.example"};
                String[] CC = {"support@contact.example"};
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_CC, CC);
                emailIntent.setType("text/plain");

                // Prefer a Gmail client when one is installed.
                final PackageManager pm = getPackageManager();
                // Lists every installed activity that can handle the send intent, so the loop
                // below can pick one.
                final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // Every match is checked and the last one that passes wins; a package ending in
                // ".gm" or a class name containing "gmail" qualifies.
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                // With no qualifying client the intent keeps no explicit class, and the system
                // resolves it as usual.
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);
            }


        });
        infoweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.contact.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        infowebgoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://plus.google.com/000000000000000000000";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        infowebfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.facebook.com/example.page";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        ContKashmir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so the app needs no
                // call permission.
                Intent talk = new Intent(Intent.ACTION_DIAL);
                talk.setData(Uri.parse("tel:+910000000000"));
                startActivity(talk);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The slideshow timer posts to this activity, so it ends with it.
        if (timerPager != null) {
            timerPager.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs the photo fetch off the UI thread, then parses the result and starts the slideshow on
     * the UI thread.
     */
    class RetrieveFacebookData extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        ListView UserList;
        String url;
        ViewPager viewpager;
        ProgressBar pb;

        /**
         * Keeps the pager and progress bar so onPostExecute can hand them to the ImageAdapter.
         */
        public RetrieveFacebookData(ViewPager pager,ProgressBar pb) {
            super();
            this.viewpager = pager;
            this.pb=pb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Info.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            // The raw response text is passed on, and onPostExecute treats null or an empty string
            // as a failed fetch.
            return Utils.getJSONString(params[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            TinyDB tinydb = new TinyDB(Info.this);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Fresh lists are made on every run, so a failed fetch leaves the adapter with two
            // empty lists.
            arrayOfList = new ArrayList<>();
            urllist = new ArrayList<>();
            if (result != null && result.length() != 0) {
                // All TinyDB entries are wiped before parsing; a failed fetch leaves them.
                tinydb.clear();
                JSONObject res;
                try {
                    JSONArray data;
                    res = new JSONObject(result);
                    // Expects an object with a "photos" object that holds a "photo" array; a
                    // missing key throws JSONException and skips the rest of the loop.
                    data = res.getJSONObject("photos").getJSONArray("photo");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject objJson;

                        objJson = data.getJSONObject(i);

                        SetGet items = new SetGet();
                        items.SetId(objJson.getString("id"));
                        items.SetSecret(objJson.getString("secret"));
                        items.SetFram(objJson.getString("farm"));
                        items.SetServer(objJson.getString("server"));
                        items.SetUrl(objJson.getString("title"));
                        arrayOfList.add(objJson.getString("title"));
                        // The whole list so far is stored on every pass, so if parsing stops early
                        // TinyDB still holds the entries read before the error.
                        tinydb.putListString("imageurllinksadv1",arrayOfList);
// Builds the image address from the farm, server, id and secret fields. For example, farm 5,
// server 123, id 456 and secret ab give host farm5 and path 123/456_ab_b.jpg.
urllist.add("https://farm" + objJson.getString("farm") + ".staticflickr.com/" + objJson.getString("server") + "/" +objJson.getString("id") +"_"+objJson.getString("secret")+"_b.jpg");
                        tinydb.putListString("imageurladv1",urllist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pDialog.dismiss();
            }
            ImageAdapter adapter=new ImageAdapter(Info.this,urllist,arrayOfList,viewpager,pb);
            viewpager.setAdapter(adapter);
            // count is still 0 on the first run, so the pager opens on the first image.
            viewpager.setCurrentItem(count);
            // Auto-advance the pager every 3 seconds, wrapping back to the first page.
            timerPager = new Timer();
            // The first tick comes 500 ms after scheduling and the next ones every 3000 ms; the
            // Timer thread posts each step to the UI thread because views may only change there.
            timerPager.schedule(new TimerTask() {
                @Override
                public void run() {
                    Info.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // With 3 URLs the pager is asked for items 0, 1 and 2 before count
                            // resets to 0 and the cycle restarts.
                            if (count < urllist.size()) {
                                viewpager.setCurrentItem(count);
                                count++;
                            } else {

                                count = 0;
                                viewpager.setCurrentItem(count);
                            }
                        }
                    });

                }
            }, 500, 3000);

        }


    }
    private long finishedTime = 0;
    private int duration = 5500;
    private int endTime = 0;
    /**
     * The current slideshow position, shared by onPostExecute and the timer tick; it ranges from 0
     * to urllist.size().
     */
    int count = 0;

}
