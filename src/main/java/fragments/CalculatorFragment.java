/*
 * Builds a calculator screen in code with a four-by-four keypad and evaluates presses strictly
 * left to right, with no operator precedence. Digits collect in entry; an operator or "=" folds
 * entry into value using the pending operator, then stores the new one. Before "=" computes, the
 * listener receives the text on the display, which is the digits just typed or the last result.
 */
package fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A working calculator. Pressing "=" also tells the listener the number on the display.
 */
public class CalculatorFragment extends ScreenFragment {

	/**
	 * Receives the number on the display when "=" is pressed.
	 */
	public interface Listener {

		/** Called with the number on the display before "=" computes. */
		void onRegistered(String id);
	}

	/**
	 * Each string is one keypad row, and each char becomes a button whose label and tag are that
	 * char.
	 */
	private static final String[] ROWS = {"789÷", "456×", "123-", "C0=+"};
	private Listener listener;
	private TextView display;
	private final StringBuilder entry = new StringBuilder();
	/**
	 * Running result, and the pending operator (0 when none, so compute just returns the right
	 * operand).
	 */
	private double value;
	private char operator;

	/** Creates the calculator. */
	public static CalculatorFragment newInstance() {
		return new CalculatorFragment();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public int getScreenId() {
		return 5;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xFFFFFFFF);
		display = textView("0");
		display.setGravity(Gravity.END);
		display.setTextSize(32);
		layout.addView(display);
		for (String keys : ROWS) {
			LinearLayout row = new LinearLayout(requireContext());
			for (char key : keys.toCharArray()) {
				Button button = new Button(requireContext());
				button.setText(String.valueOf(key));
				button.setTag(String.valueOf(key));
				button.setOnClickListener(v -> press(key));
				row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			layout.addView(row);
		}
		return layout;
	}

	private void press(char key) {
		if (Character.isDigit(key)) {
			entry.append(key);
			display.setText(entry.toString());
			return;
		}
		if (key == 'C') {
			entry.setLength(0);
			value = 0;
			operator = 0;
			display.setText("0");
			return;
		}
		// The listener sees the display before the fold below; after typing 12+3 it gets "3", not
		// "15".
		if (key == '=' && listener != null) {
			listener.onRegistered(display.getText().toString());
		}
		// With no digits typed, nothing is folded, so two operators in a row only replace the
		// pending one.
		if (entry.length() > 0) {
			value = compute(operator, value, Double.parseDouble(entry.toString()));
			entry.setLength(0);
		}
		operator = key == '=' ? 0 : key;
		// Whole finite results drop the ".0": 6÷2 shows "3" and 7÷2 shows "3.5". The isInfinite
		// check keeps x÷0 from being cast to long.
		display.setText(value == Math.rint(value) && !Double.isInfinite(value)
			? String.valueOf((long) value) : String.valueOf(value));
	}

	private static double compute(char operator, double left, double right) {
		switch (operator) {
		case '+':
			return left + right;
		case '-':
			return left - right;
		case '×':
			return left * right;
		case '÷':
			return left / right;
		default:
			return right;
		}
	}
}
