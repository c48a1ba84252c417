/*
 * Base activity with shared helpers for subclasses: action bar title styling, a network check,
 * logging and modal message dialogs. onCreate stores the support action bar, so the title helpers
 * work only after it has run. showInfo and showAlertBoxCallBack both pass through showMessage.
 * showMessage keeps one static dialog and replaces it on each call, so at most one of its messages
 * shows at a time.
 */
package base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jk.meeqat.R;

public class BaseActivity extends AppCompatActivity {
    
	/**
	 * Holds the first instance whose onCreate runs; later instances never replace it.
	 */
	public static BaseActivity m_me = null;
    /**
     * Static so that a new message from any activity can dismiss the one still on screen.
     */
    private static AlertDialog m_messageDialog;
    private ActionBar actionBar = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        if (m_me == null) {
            m_me = this;
        }

    }

    public static void showInfo(String message, AlertCallBack cb, Context context)
    {
    	showMessage( "Message", message, cb, context);
    }

    /**
     * Needs actionBar, which onCreate sets, so calling this earlier throws a NullPointerException.
     */
    public void createCutomActionBarTitle(String title) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);

        LayoutInflater inflater = LayoutInflater.from(BaseActivity.this);
        View v = inflater.inflate(R.layout.custom_action_bar, null);

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        TextView actionBartitle = (TextView) v.findViewById(R.id.titleFragment1);
        actionBartitle.setText(title);
        actionBartitle.setTextSize(25);
        actionBartitle.setTypeface(tf);
        actionBar.setCustomView(v);
        actionBar.setTitle(title);
    }

    public boolean isNetConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns true whenever any network is active, without checking whether it is connected.
        if (ni == null) {
            return false;
        } else {
            return true;
        }
    }

    public void showAlertBoxCallBack(String message)
    {
    	// OK finishes this activity. YES and NO do nothing, since showMessage only adds an OK
    	// button.
    	AlertCallBack cb = new AlertCallBack() {
			@Override
			public void onAlertOKClick() {
				finish();				
			}
			
			@Override
			public void onAlertYESClick() {
				
			}
			
			@Override
			public void onAlertNOClick() {
				
			}
		};
		showInfo(message, cb, this);
    }
    
    public void setActionbarFont(String title) {
        SpannableString s = new SpannableString(title);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        // The span runs over the whole title, from 0 to its length.
        s.setSpan(tf, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
    }

    public static void showMessage(String title, String message, AlertCallBack cb, Context context) {
        // The context is cast to Activity, so it must be one. Finishing activities are skipped,
        // because a dialog can't be shown on them.
        if (context != null && !((Activity) context).isFinishing()) {
            // Dismiss the old dialog before the reference is overwritten, or it would stay on
            // screen with no handle to close it.
            if (m_messageDialog != null && m_messageDialog.isShowing())
                m_messageDialog.dismiss();
            m_messageDialog = new AlertDialog.Builder(context).create();
            m_messageDialog.setTitle(title);
            // Not cancelable, so only the OK button closes it and triggers the callback.
            m_messageDialog.setCancelable(false);
            m_messageDialog.setMessage(message);
            m_messageDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // With a null callback, OK just closes the dialog.
                    if (cb != null)
                        cb.onAlertOKClick();
                }
            });
            m_messageDialog.show();
        }
    }

    public static void log(String message) {
        try {

            // Logs at error level under the tag "Message", and any exception is swallowed.
            Log.e("Message", message);
        } catch (Exception e) {
        }
    }

    public void startActivity() {
        // Relaunches this activity with the same intent that started it.
        Intent intent = getIntent();
        startActivity(intent);
    }
    
	public static void logError(Exception e) {
		e.printStackTrace();		
	}
}
