package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The share screen (screen 4).
 */
public class ShareFragment extends ScreenFragment {

	@Override
	public int getScreenId() {
		return 4;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return textView("Share");
	}

	/** Goes on sharing after the permission asked with code 203 was granted (the sharing comes with its issue). */
	public void onPermissionGranted() {
	}
}
