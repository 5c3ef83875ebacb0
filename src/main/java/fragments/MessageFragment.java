package fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import common.AccessListener;
import config.ButtonType;

/**
 * A message dialog. Back does not close it: only its button does, after telling the spec's listener and then the
 * activity.
 */
public class MessageFragment extends DialogFragment {

	/**
	 * The index is not kept in the arguments, so it is back to 0 whenever the fragment is
	 * re-created.
	 */
	private int index;

	/**
	 * Creates the dialog for a message.
	 *
	 * @param spec The message.
	 * @return The dialog, not yet shown.
	 */
	public static MessageFragment newInstance(MessageSpec spec) {
		MessageFragment fragment = new MessageFragment();
		Bundle args = new Bundle();
		args.putSerializable("spec", spec);
		fragment.setArguments(args);
		// Not cancelable, so Back and taps outside leave the dialog open and only the OK button
		// closes it.
		fragment.setCancelable(false);
		return fragment;
	}

	/** Sets the index of the shown part, e.g. the page of a message in several parts. */
	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		MessageSpec spec = (MessageSpec) requireArguments().getSerializable("spec");
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(spec.getMessage());
		if (spec.hasTitle()) {
			builder.setTitle(spec.getTitle());
		}
		// Only OK gets a button here; other button types in the spec add nothing.
		if (spec.getButtons().contains(ButtonType.OK)) {
			// The activity must implement AccessListener, since it is cast without a check.
			builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
				// The listener is transient, so a spec read back after re-creation may have none.
				// Then only the activity is told.
				if (spec.getListener() != null) {
					spec.getListener().onButtonClicked(this, ButtonType.OK);
				}
				((AccessListener) getActivity()).onMessageAction(ButtonType.OK.name(), spec.getTitle());
			});
		}
		return builder.create();
	}
}
