package au.com.garlevan.cityofcockburn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * One page per tutorial step fragment, in the order given; it pages like QuizFragmentAdapter.
 */
public class TutorialFragmentAdapter extends QuizFragmentAdapter {

	public TutorialFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
