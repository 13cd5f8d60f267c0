package au.com.garlevan.cityofcockburn;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens; a support FragmentActivity so that screens can page fragments.
 */
public class BaseActivity extends FragmentActivity {
}
