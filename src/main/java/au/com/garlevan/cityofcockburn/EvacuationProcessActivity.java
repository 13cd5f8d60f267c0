/*
 * Plays the evacuation tutorial video inside a WebView and offers a button that opens the
 * evacuation centre list. loadData reads the tutorial list file and picks the entry whose type
 * matches the evacuation constant. It wraps that entry's video link in an iframe built by getHTML,
 * loads the HTML, and shows the entry's text under the player. The Back key steps back through the
 * WebView's own history before leaving the activity.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class EvacuationProcessActivity extends BaseActivity{
	private WebView mWebView;
    private Button findEvacuationCenterButton;
    String videoLink;
    String videoDescription;
    TextView videoDescText;
    TutorialList tutorialList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.youtube_screen);
        mWebView=(WebView)findViewById(R.id.webView);
        videoDescText=(TextView)findViewById(R.id.video_description);
        findEvacuationCenterButton= (Button) findViewById(R.id.createOrEditStartHereButton);
        findEvacuationCenterButton.setText(R.string.find_evacuation_centre);
        findEvacuationCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent evacuationCenterListIntent= new Intent(EvacuationProcessActivity.this, EvacuationCentersListActivity.class);
                startActivity(evacuationCenterListIntent);
            }
        });

		// Runs after the views are bound, because loadData writes into mWebView and videoDescText.
		loadData();

    }   //end of onCreate method

    private void loadData() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        tutorialList = AppDataManager.getDataFromFile(this, AppConstants.TUTORIAL_LIST_FILE, TutorialList.class);
        // Without a readable list, the WebView stays blank and the description keeps whatever the
        // layout sets.
        if (tutorialList == null || tutorialList.getTutorialList() == null) {
            return;
        }
        // The loop does not stop at the first match, so when two entries have the evacuation type,
        // the later one's link and description win.
        for (int i = 0; i < tutorialList.getTutorialList().size(); i++) {
            Tutorial tutorial = tutorialList.getTutorialList().get(i);
            if (tutorial.getType().equalsIgnoreCase(AppConstants.TUTORIAL_EVACUATION)) {
                videoLink = tutorial.getVideoLink();
                videoDescription = tutorial.getTextDescription();
            }
        }
        // When no entry matches, nothing is loaded into the WebView.
        if(videoLink==null)
            return;

        String frameVideo = getHTML(videoLink);

        mWebView.setWebChromeClient(new WebChromeClient() {});
        mWebView.loadDataWithBaseURL("", frameVideo, "text/html", "UTF-8", "");

        if(videoDescription!= null)
            videoDescText.setText(videoDescription);
    }

    /**
     * Returns iframe markup with videoId appended to the embed URL path, so it expects a bare id;
     * for example, abc yields an src ending in /embed/abc?fs=0.
     */
    public String getHTML(String videoId){
        return "<iframe class=\"youtube-player\" " +
                "style=\"border: 0; width: 100%; height: 95%;" +
                "padding:0px; margin:0px\" id=\"ytplayer\" type=\"text/html\" " +
                "src=\"http://www.youtube.com/embed/"
                + videoId
                + "?fs=0\" frameborder=\"0\" allowfullscreen autobuffer controls onclick=\"this.play()\">\n" +
                "</iframe>\n";
    }

		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back is consumed only while the WebView has pages to return to; otherwise it is
	        // passed on to the superclass.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
	            mWebView.goBack();
	            return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
}
