package fragments;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen holding a simple form: lines, fields and buttons one under the other, then a line that reports the
 * form's result or error.
 */
public abstract class FormFragment extends ScreenFragment {

	private LinearLayout form;
	private TextView report;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		form = new LinearLayout(requireContext());
		form.setOrientation(LinearLayout.VERTICAL);
		form.setBackgroundColor(0xFFFFFFFF);
		// build runs before the report line exists, so that line always sits under the form's own
		// views. build must not call report.
		build();
		report = line("");
		return form;
	}

	/** Adds the lines, fields and buttons of the form. */
	protected abstract void build();

	/** Adds a view to the form. */
	protected void add(View view) {
		form.addView(view);
	}

	/** Adds a line of text. */
	protected TextView line(String text) {
		TextView view = textView(text);
		add(view);
		return view;
	}

	/** Adds a field; a secret one hides what is typed. */
	protected EditText field(String hint, boolean secret) {
		EditText field = new EditText(requireContext());
		field.setHint(hint);
		if (secret) {
			// The password variation masks typed characters. Fields that are not secret keep the
			// default input type.
			field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		add(field);
		return field;
	}

	/** Adds a button. */
	protected void button(String text, View.OnClickListener listener) {
		Button button = new Button(requireContext());
		button.setText(text);
		button.setOnClickListener(listener);
		add(button);
	}

	/** Shows the result or the error of the form. */
	protected void report(String text) {
		report.setText(text);
	}

	/** Returns the text of a field without surrounding spaces. */
	protected static String text(EditText field) {
		// Because of the trim, " 1234 " compares equal to "1234".
		return field.getText().toString().trim();
	}
}
