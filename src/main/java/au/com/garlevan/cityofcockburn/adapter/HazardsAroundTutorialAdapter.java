/*
 * Lists hazard tutorials with one chosen row expanded. The caller sets isSelected and
 * selectedIndex; getItemViewType and getView then show that position with the hazard_large_item
 * layout (title, description and an embedded video web view) and every other position with
 * hazard_small_item (title only). Tapping the expanded row's title passes its position to the
 * registered OnItemDeselectListener. The adapter never changes the selection itself, so new values
 * show only after the list rebinds its rows.
 */
package au.com.garlevan.cityofcockburn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.model.Tutorial;

import java.util.List;

public class HazardsAroundTutorialAdapter extends ArrayAdapter<Tutorial> {
	/**
	 * Together with selectedIndex decides the expanded row; when false, every row is small
	 * whatever selectedIndex holds.
	 */
	private boolean isSelected;
	private int selectedIndex;

	/**
	 * One click listener shared by all large rows; it reads the position from the clicked view's
	 * tag instead of capturing it.
	 */
	private OnTextViewClickListener onTextViewClickListener =  new OnTextViewClickListener();
	
	private OnItemDeselectListener onItemDeselectListener;
	
	private static final int SMALL_ITEM_TYPE = 0;
	private static final int LARGE_ITEM_TYPE = 1;
	
	public HazardsAroundTutorialAdapter(Context context, int resource,
			int textViewResourceId, List<Tutorial> objects) {
		super(context, resource, textViewResourceId, objects);

	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup parent) {
		Tutorial tutorial = getItem(position);
		// This test matches getItemViewType, and with two view types the list only hands each
		// branch a convertView built by that same branch, so the tag cast finds the matching
		// holder.
		if(isSelected && position == selectedIndex){
			LargeItemViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.hazard_large_item, parent, false);
				holder = new LargeItemViewHolder();
				holder.titleTextView = (TextView)convertView.findViewById(R.id.hazardLargeItemTitleTextView);
				holder.webView = (WebView)convertView.findViewById(R.id.hazardLargeItemWebView);
				holder.descriptionTextView = (TextView)convertView.findViewById(R.id.hazardLargeItemDescriptionTextView);
				convertView.setTag(holder);
				// The listener is attached once per inflated row; the title's tag is refreshed on
				// each bind below, so a click reports the row's current position.
				holder.titleTextView.setOnClickListener(onTextViewClickListener);
			}else{
				holder = (LargeItemViewHolder)convertView.getTag();
			}
			holder.titleTextView.setTag(position);
			holder.titleTextView.setText(tutorial.getTitle());
			holder.descriptionTextView.setText(tutorial.getTextDescription());
			// JavaScript and plugins are turned on for the embedded player, and wide viewport with
			// overview mode scales the page to the view's width.
			WebSettings  webSettings = holder.webView.getSettings();
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			String link = tutorial.getVideoLink();
			// The web view is only loaded when the tutorial has a video link; else it is emptied, so
			// a reused row shows no other tutorial's video.
			if(link != null){
				String html = getHTML(link);
				holder.webView.setWebChromeClient(new WebChromeClient(){});
				holder.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			}else{
				holder.webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
			}
			
		}else{
			SmallItemViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.hazard_small_item, parent, false);
				holder = new SmallItemViewHolder();
				holder.textView = (TextView)convertView.findViewById(R.id.hazardSmallItemTextView);
				convertView.setTag(holder);
			}else{
				holder = (SmallItemViewHolder)convertView.getTag();
			}
			holder.textView.setText(tutorial.getTitle());
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {		
		// Two layouts, small and large, matching the two values getItemViewType returns.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only one position can be large at a time. For example, with selectedIndex 3 and
		// isSelected true, only position 3 returns LARGE_ITEM_TYPE.
		return (isSelected && position == selectedIndex) ? LARGE_ITEM_TYPE : SMALL_ITEM_TYPE;
	}
	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @param selectedIndex
	 *            the selectedIndex to set
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	public OnItemDeselectListener getOnItemDeselectListener() {
		return onItemDeselectListener;
	}

	public void setOnItemDeselectListener(
			OnItemDeselectListener onItemDeselectListener) {
		this.onItemDeselectListener = onItemDeselectListener;
	}

	/**
	 * Wraps the id in an iframe pointing at the YouTube embed page, sized to full width and 95%
	 * height; for example, id abc gives a src ending in /embed/abc?fs=0.
	 */
	private String getHTML(String videoId) {
		return "<iframe class=\"youtube-player\" style=\"border: 0; width: 100%; height: 95%;padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" src=\"http://www.youtube.com/embed/"
				+ videoId
				+ "?fs=0\" frameborder=\"0\" allowfullscreen autobuffer controls onclick=\"this.play()\">\n</iframe>\n";

	}
	
	public interface OnItemDeselectListener{
		public void onItemDeselect(int position);
	}


	private class SmallItemViewHolder{
		TextView textView;
	}
	
	private class LargeItemViewHolder{
		TextView titleTextView;
		TextView descriptionTextView;
		WebView webView;
	}
	
	private class OnTextViewClickListener implements View.OnClickListener{

		public void onClick(View v) {
			// With no listener registered the tap is ignored; the cast relies on getView having
			// stored an Integer position on the title.
			if(onItemDeselectListener != null){
				onItemDeselectListener.onItemDeselect((Integer)v.getTag());
			}			
		}
	
		
	}
}
