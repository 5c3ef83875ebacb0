package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import common.AccessListener;
import helpers.ResourceUtils;

/**
 * A screen of the app: it has a screen id and tells the activity when its view is ready.
 */
public abstract class ScreenFragment extends Fragment {

	/**
	 * Returns the id of this screen (4 share, 5 calculator, 22 add user, 24 register).
	 *
	 * @return The id, or 0 for a screen without one.
	 */
	public int getScreenId() {
		// 0 means no id. Subclasses override this with their own, e.g. 5 for the calculator.
		return 0;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The activity is told after the view exists, and only when the host implements
		// AccessListener.
		if (getActivity() instanceof AccessListener) {
			((AccessListener) getActivity()).onFragmentReady(getScreenId());
		}
	}

	/**
	 * Creates a view showing one line of text.
	 *
	 * @param text The text.
	 * @return The view.
	 */
	protected TextView textView(String text) {
		TextView view = new TextView(requireContext());
		int padding = ResourceUtils.dpToPx(requireContext(), 16);
		view.setPadding(padding, padding, padding, padding);
		view.setText(text);
		return view;
	}
}
