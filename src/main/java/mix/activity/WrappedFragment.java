package mix.activity;

import androidx.fragment.app.Fragment;

/**
 * The fragment of the split container that hosts a WrappedActivity's content; the activity's
 * fragment manager is nested under it, and finish() hands it back to the container.
 */
public class WrappedFragment extends Fragment {
}
