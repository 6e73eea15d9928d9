/*
 * Stand-in for AndroidX's DialogFragment: the framework DialogFragment, shown through the
 * framework FragmentManager.
 */
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {
}
