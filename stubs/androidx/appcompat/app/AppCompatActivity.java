/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity (its AAR can't go on a Maven class path):
 * a framework Activity whose support fragment manager is the framework FragmentManager.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
