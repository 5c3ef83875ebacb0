package common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Draws text with a typeface and, optionally, a text size.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private final Typeface typeface;
	private final float size;

	/**
	 * Creates a span that only sets the typeface.
	 *
	 * @param typeface The typeface.
	 */
	public TypefaceSpan(Typeface typeface) {
		this(typeface, null, 0);
	}

	/**
	 * Creates a span that sets the typeface and the text size.
	 *
	 * @param typeface The typeface, or null to keep the text's own.
	 * @param context  The context whose display metrics convert the size.
	 * @param size     The text size in sp, or 0 to keep the text's own.
	 */
	public TypefaceSpan(Typeface typeface, Context context, float size) {
		this.typeface = typeface;
		// Converted to pixels once, here. For example, 16 sp at a scaled density of 2 gives 32 px.
		// context is read only when size > 0, so the one-argument constructor may pass null.
		this.size = size > 0 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
			context.getResources().getDisplayMetrics()) : 0;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// Drawing and measuring apply the same changes, so the measured width matches the drawn
		// text.
		apply(paint);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		apply(paint);
	}

	private void apply(TextPaint paint) {
		if (typeface != null) {
			Typeface old = paint.getTypeface();
			// Keeps the paint's current style, such as bold or italic, so the span only swaps the
			// family.
			paint.setTypeface(Typeface.create(typeface, old != null ? old.getStyle() : Typeface.NORMAL));
		}
		if (size > 0) {
			paint.setTextSize(size);
		}
	}
}
