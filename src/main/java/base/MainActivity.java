package base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import adapter.TabsPagerAdapter;
import jk.meeqat.R;

/**
 * The launcher: hosts the home screen (jk.meeqat.MainActivity) in a ViewPager.
 */
public class MainActivity extends BaseActivity {

	private ViewPager viewPager;
	private TabsPagerAdapter mAdapter;
	/** Handed to the adapter, which keeps it; the home screen has none. */
	private String ticketno;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		createCutomActionBarTitle(getString(R.string.app_name));
		viewPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), ticketno, this);
		viewPager.setAdapter(mAdapter);
	}

	/**
	 * While the home screen shows the prayer list, Back puts the menu back in its place.
	 */
	@Override
	public void onBackPressed() {
		if (CONSTANT.activitystatus) {
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				if (fragment instanceof jk.meeqat.MainActivity) {
					((jk.meeqat.MainActivity) fragment).salahLayout();
					((jk.meeqat.MainActivity) fragment).menuLayout().setVisibility(View.VISIBLE);
				}
			}
			CONSTANT.activitystatus = false;
		} else {
			super.onBackPressed();
		}
	}
}
