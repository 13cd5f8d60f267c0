/*
 * Shows a three-page tutorial in a ViewPager, with a circle indicator that follows the pager. Each
 * page is a TutorialFragment for steps 1 to 3 and reports its left and right button taps back here
 * through ButtonListener. Step number n sits at page index n-1, and each tap moves one page.
 */
package au.com.garlevan.cityofcockburn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import au.com.garlevan.cityofcockburn.adapter.TutorialFragmentAdapter;
import au.com.garlevan.cityofcockburn.customui.CirclePageIndicator;
import au.com.garlevan.cityofcockburn.fragment.TutorialFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPlanTutorialActivity extends BaseActivity implements TutorialFragment.ButtonListener {

	ViewPager tutorialPager;
	TutorialFragmentAdapter tutorialPagerAdapter;
	CirclePageIndicator circleIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial_main);
		tutorialPager = (ViewPager)findViewById(R.id.tutorial_pager);
		circleIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
		tutorialPagerAdapter = new TutorialFragmentAdapter(getSupportFragmentManager(),
				getFragments());
		tutorialPager.setAdapter(tutorialPagerAdapter);
		// The indicator is attached after the pager has its adapter, so it can see the page count.
		circleIndicator.setViewPager(tutorialPager);
	}
	
	
	/**
	 * List order is page order: step k sits at index k-1.
	 */
	private List<Fragment> getFragments(){
		List<Fragment> fList = new ArrayList<Fragment>();
		fList.add(TutorialFragment.newInstance(1));
		fList.add(TutorialFragment.newInstance(2));
		fList.add(TutorialFragment.newInstance(3));
		return fList;
	}


	@Override
	public void tutorialFragmentTappedOnLeftButton(
			TutorialFragment tutorialFragment) {
		
		// Left moves back one page; for example, step 3 goes to index 1. Step 1 has no case, so a
		// left tap on the first page does nothing.
		switch(tutorialFragment.getStepNumber()){
		case 2:
			tutorialPager.setCurrentItem(0);
			break;
		case 3:
			tutorialPager.setCurrentItem(1);
			break;
		}
		
	}


	@Override
	public void tutorialFragmentTappedOnRightButton(
			TutorialFragment tutorialFragment) {
		// Right moves forward one page; step 3 has no case, so a right tap on the last page does
		// nothing.
		switch(tutorialFragment.getStepNumber()){
		case 1:
			tutorialPager.setCurrentItem(1);
			break;
			
		case 2:
			tutorialPager.setCurrentItem(2);
			break;
		}
		
	}
}
