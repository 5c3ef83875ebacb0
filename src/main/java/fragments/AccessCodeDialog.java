package fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import utils.StringUtils;

/**
 * Asks for the access code of this device, showing the device code to send to the one who makes codes.
 */
public class AccessCodeDialog extends DialogFragment {

	/**
	 * The checks and results of the code entry.
	 */
	public interface Listener {

		/** Returns the code of this device. */
		String getDeviceCode();

		/** Called with a valid code. */
		void onAccessSaved(String code);

		/** Returns true if the code is valid for this device. */
		boolean isAccessCodeValid(String code);

		/** Called when the user gives up. */
		void onCancelled();
	}

	private Listener listener;

	/**
	 * Creates the dialog.
	 *
	 * @param statusBarHeight The status bar height in pixels; the dialog shows below it.
	 * @return The dialog, not yet shown.
	 */
	public static AccessCodeDialog newInstance(int statusBarHeight) {
		AccessCodeDialog dialog = new AccessCodeDialog();
		Bundle args = new Bundle();
		// onStart reads this back as the window's y offset, so the dialog sits below the status
		// bar.
		args.putInt("top", statusBarHeight);
		dialog.setArguments(args);
		// Back and taps outside do not close the dialog. Only Cancel or a valid code does.
		dialog.setCancelable(false);
		return dialog;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		EditText input = new EditText(requireContext());
		// AllCaps turns typed letters into upper case, so the validator always gets upper-case
		// input.
		input.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		// The code is grouped four characters at a time. If no listener is set yet, the message
		// shows an empty device code.
		String deviceCode = listener != null ? StringUtils.group(listener.getDeviceCode(), 4) : "";
		AlertDialog dialog = new AlertDialog.Builder(requireContext())
			.setTitle("Access code")
			.setMessage("Device code: " + deviceCode)
			.setView(input)
			.setPositiveButton(android.R.string.ok, null)
			.setNegativeButton(android.R.string.cancel, (d, which) -> {
				if (listener != null) {
					listener.onCancelled();
				}
			})
			.create();
		// The OK click is replaced after show because a button set on the builder always closes
		// the dialog. This way a wrong code leaves the dialog open.
		dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
			String code = input.getText().toString();
			if (listener != null && listener.isAccessCodeValid(code)) {
				listener.onAccessSaved(code);
				dismiss();
			} else {
				input.setError("Wrong code");
			}
		}));
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP;
		params.y = requireArguments().getInt("top");
		window.setAttributes(params);
	}
}
