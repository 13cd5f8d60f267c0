package au.com.garlevan.cityofcockburn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment (a quiz question, a tutorial step), in the order given.
 */
public class QuizFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public QuizFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
