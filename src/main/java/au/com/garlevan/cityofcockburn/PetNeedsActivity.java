/*
 * Plays the pet-needs tutorial video in a WebView. loadData reads the cached tutorial list from
 * TUTORIAL_LIST_FILE, takes the link and description of the TUTORIAL_PET_NEEDS entry, and loads an
 * iframe page built by getHTML. With no cached list or no matching entry the page stays blank. The
 * back key steps back through the WebView's history before leaving the activity.
 */
package au.com.garlevan.cityofcockburn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class PetNeedsActivity extends BaseActivity
{
    private WebView mWebView;
    String videoLink, videoDescription;
    TutorialList tutorialList;
    TextView videoDescText;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.youtube_screen);

        mWebView = (WebView) findViewById (R.id.webView);
        videoDescText = (TextView)findViewById(R.id.video_description);
        setUpUI();
        loadData();
    }

    private void setUpUI() {
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.youtubeScreenLinearLayout);
        Button createButton = (Button)findViewById(R.id.createOrEditStartHereButton);
        // The shared youtube_screen layout holds a create button that this screen removes.
        linearLayout.removeView(createButton);
    }

    private void loadData() {

        WebSettings webSettings = mWebView.getSettings ();
        // JavaScript and plugins let the embedded player run; wide viewport with overview mode
        // fits the page to the view's width.
        webSettings.setPluginState (WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        tutorialList = AppDataManager.getDataFromFile(this, AppConstants.TUTORIAL_LIST_FILE, TutorialList.class);

        if(tutorialList != null && tutorialList.getTutorialList() != null)
        {
            // The match ignores case and the loop never breaks, so when several entries match, the
            // last one's link and description win.
            for(int i=0; i<tutorialList.getTutorialList().size(); i++){
                Tutorial tutorial = tutorialList.getTutorialList().get(i);
                if(tutorial.getType().equalsIgnoreCase(AppConstants.TUTORIAL_PET_NEEDS)){
                    videoLink = tutorial.getVideoLink();
                    videoDescription =tutorial.getTextDescription();
                }
            }

            String html = null;
            if(videoLink!=null){
                html = getHTML(videoLink);

                mWebView.setWebChromeClient(new WebChromeClient() {
                });
                // The iframe src is absolute, so an empty base URL leaves nothing to resolve.
                mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

                // The description is only set when a link was found.
                if(videoDescription!=null){
                    videoDescText.setText(videoDescription);
                }
            }
        }
    }

    /**
     * Appends the value, escaped by htmlEncode so its quotes and angle brackets stay inside the
     * src attribute, to the YouTube embed URL with fs=0, at full width and 95% height.
     */
    public String getHTML(String videoId) {

        return "<iframe class=\"youtube-player\" "
                + "style=\"border: 0; width: 100%; height: 95%;"
                + "padding:0px; margin:0px\" "
                + "id=\"ytplayer\" type=\"text/html\" "
                + "src=\"https://www.youtube.com/embed/"+ TextUtils.htmlEncode(videoId)
                + "?fs=0\" frameborder=\"0\" allowfullscreen "
                + "autobuffer controls onclick=\"this.play()\">\n</iframe>\n";
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        // Returning true consumes the back press while the WebView has pages to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack ())
        {
            mWebView.goBack ();
            return true;
        }
        return super.onKeyDown (keyCode, event);
    }
}
