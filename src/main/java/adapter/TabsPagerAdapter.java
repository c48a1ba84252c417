/*
 * Supplies the pages of a fragment view pager that holds a single tab. getCount reports one page,
 * and getItem builds a fresh MainActivity fragment for index 0. The constructor stores a string
 * and an Activity, but neither method reads them.
 */
package adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import jk.meeqat.MainActivity;

public class TabsPagerAdapter extends FragmentPagerAdapter {
	private String ticketnumber = null;
	Activity act;

	public TabsPagerAdapter(FragmentManager fm, String ticketno, Activity Act) {
		super(fm);
		this.ticketnumber = ticketno;
		this.act = Act;
	}

	@Override
	public Fragment getItem(int index) {

		switch (index) {
		case 0:
			return new MainActivity();
		

		}

		// Any index other than 0 gets null, so getCount must stay in step with the cases above.
		return null;
	}

	@Override
	public int getCount() {
		// get item count - equal to number of tabs
		return 1;
	}

}
