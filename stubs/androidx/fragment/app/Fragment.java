/*
 * Stand-in for AndroidX's Fragment: the framework Fragment, managed by the framework
 * FragmentManager.
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
