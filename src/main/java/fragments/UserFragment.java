package fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import utils.StringUtils;

/**
 * A user form: the register screen of this device's user (24), or the screen where an admin adds a user (22).
 * The register screen keeps its result in the activity's preferences: the user's id on save, the date on skip.
 */
public class UserFragment extends ScreenFragment {

	/**
	 * Receives the results of the form.
	 */
	public interface Listener {

		/** Called after the user saved the form. */
		void onSaved();

		/** Returns the access code for a device id, or null where there is none. */
		String computeCode(String code);

		/** Called after the user skipped the form. */
		void onSkipped();
	}

	private Listener listener;

	/**
	 * Creates the form.
	 *
	 * @param screenId 24 to register this device's user, 22 to add a user.
	 * @return The form.
	 */
	public static UserFragment newInstance(int screenId) {
		UserFragment fragment = new UserFragment();
		Bundle args = new Bundle();
		args.putInt("screen", screenId);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public int getScreenId() {
		return requireArguments().getInt("screen");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		layout.addView(textView(getScreenId() == 24 ? "Register" : "Add user"));
		EditText name = new EditText(requireContext());
		name.setHint("Name");
		layout.addView(name);
		Button save = new Button(requireContext());
		save.setText("Save");
		save.setOnClickListener(v -> {
			String id = name.getText().toString().trim();
			if (!StringUtils.hasText(id)) {
				name.setError("Required");
			} else if (listener != null) {
				remember("registered-user-id", id);
				listener.onSaved();
			}
		});
		layout.addView(save);
		Button skip = new Button(requireContext());
		skip.setText("Skip");
		skip.setOnClickListener(v -> {
			if (listener != null) {
				remember("registration-skip-date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				listener.onSkipped();
			}
		});
		layout.addView(skip);
		return layout;
	}

	private void remember(String key, String value) {
		if (getScreenId() == 24) {
			SharedPreferences preferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
			preferences.edit().putString(key, value).apply();
		}
	}
}
