/*
 * Shows the survival-kit tutorial video in a WebView, with buttons that open the pet needs and
 * checklist screens. onCreate binds the views, then setupView swaps the shared layout's
 * create/edit button for the survival-kit buttons, and loadData picks the survival tutorial from
 * the stored list and loads an embedded player built by getHTML. The back key steps back through
 * WebView history before leaving the screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class SurvivalKitActivity extends BaseActivity {
    private WebView mWebView;
    TutorialList tutorialList;
    TextView videoDescText;
    /**
     * Both stay null unless a tutorial of the survival type is found in loadData.
     */
    String videoDescription, videoLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_screen);

        mWebView = (WebView) findViewById(R.id.webView);
        videoDescText = (TextView)findViewById(R.id.video_description);

        setupView();
        loadData();
    }
    private void setupView()
    {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.youtubeScreenLinearLayout);

        Button createOrEditButton = (Button) findViewById(R.id.createOrEditStartHereButton);
        // The youtube_screen layout is shared, so its create/edit button is removed here and
        // replaced by the inflated survival-kit buttons.
        linearLayout.removeView(createOrEditButton);

        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(this, R.layout.survival_kit_buttons_layout, null);
        linearLayout.addView(relativeLayout);

        Button petsNeedsButton = (Button) relativeLayout.findViewById(R.id.petsNeedsButton);
        petsNeedsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurvivalKitActivity.this, PetNeedsActivity.class);
                startActivity(intent);
            }
        });

        Button checkListButton = (Button)relativeLayout.findViewById(R.id.checkListButton);
        checkListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurvivalKitActivity.this, CheckListActivity.class);
                startActivity(intent);
            }
        });

    }
    private void loadData()
    {
        WebSettings webSettings = mWebView.getSettings();
        // Scripts are enabled for the embedded player, and wide viewport with overview mode scales
        // the page to fit the view width.
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        tutorialList =  AppDataManager.getDataFromFile(this, AppConstants.TUTORIAL_LIST_FILE, TutorialList.class);

        if(tutorialList!=null && tutorialList.getTutorialList()!=null) {
            // The loop does not stop at the first match, so when several tutorials have the
            // survival type the last one's link and description win.
            for (int i=0; i<tutorialList.getTutorialList().size(); i++)
            {
                Tutorial tutorial = tutorialList.getTutorialList().get(i);
                if(tutorial.getType().equalsIgnoreCase(AppConstants.TUTORIAL_SURVIVAL))
                {
                    videoLink = tutorial.getVideoLink();
                    videoDescription = tutorial.getTextDescription();
                }
            }
            // With no matching tutorial nothing is loaded and the description text is left as the
            // layout set it.
            if(videoLink!=null) {
                String html = getHTML(videoLink);
                mWebView.setWebChromeClient(new WebChromeClient() {
                });
                // The page is given as an HTML string with an empty base URL, so the iframe's
                // absolute embed URL is what fetches the video.
                mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                if(videoDescription!=null)
                    videoDescText.setText(videoDescription);
            }
        }
    }
    /**
     * Wraps the given video ID in a full-width iframe pointing at the YouTube embed URL, with fs=0
     * in the query string.
     */
    public String getHTML(String videoId) {

        return "<iframe class=\"youtube-player\" " +
                "style=\"border: 0; width: 100%; height: 95%;padding:0px; margin:0px\" " +
                "id=\"ytplayer\" type=\"text/html\" src=\"http://www.youtube.com/embed/"
                + videoId
                + "?fs=0\" frameborder=\"0\" allowfullscreen autobuffer controls " +
                "onclick=\"this.play()\">\n</iframe>\n";
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through pages opened inside the WebView; only when it has no
        // history does the normal back handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
