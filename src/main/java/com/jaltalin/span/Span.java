/*
 * Builds styled text piece by piece: Span.builder makes a Builder for one string with an optional
 * color, underline and click listener, append turns it into a SpannableString and adds it to the
 * shared builder, and into puts the result on a TextView. into also sets LinkMovementMethod,
 * without which clickable pieces would not react to taps.
 */
package com.jaltalin.span;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

// 拼接带颜色、下划线、点击事件的文字
public class Span {

	public interface OnClickSpanListener {
		void onClick(String text, View widget);
	}

	/**
	 * Holds every appended piece in call order; it is never cleared, so calling into twice shows
	 * the same accumulated text.
	 */
	private final SpannableStringBuilder text = new SpannableStringBuilder();

	public static Span impl() {
		return new Span();
	}

	public static Builder builder(String text) {
		return new Builder(text);
	}

	public Span append(Builder piece) {
		text.append(piece.build());
		return this;
	}

	public void into(TextView textView) {
		textView.setText(text);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static class Builder {
		private final String text;
		/**
		 * An Integer rather than an int, so null can mean no color was chosen and the TextView
		 * keeps its own text color.
		 */
		private Integer textColor;
		private boolean underLine;
		private OnClickSpanListener listener;

		private Builder(String text) {
			this.text = text;
		}

		public Builder textColor(int color) {
			textColor = color;
			return this;
		}

		public Builder underLine() {
			underLine = true;
			return this;
		}

		public Builder click(OnClickSpanListener listener) {
			this.listener = listener;
			return this;
		}

		private SpannableString build() {
			SpannableString piece = new SpannableString(text);
			// Exclusive at both ends: text later inserted right before or after a piece does not
			// take on its style or click handler.
			int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
			if (listener != null) {
				piece.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// Passes the piece's own text, so one listener shared by several pieces
						// can tell which one was tapped.
						listener.onClick(text, widget);
					}

					// Left empty so ClickableSpan does not apply its default link look to the
					// piece.
					@Override
					public void updateDrawState(TextPaint ds) {
						// 颜色与下划线由下面的样式决定
					}
				}, 0, text.length(), flags);
			}
			// Each style span covers the whole piece, from 0 to text.length(); with no color,
			// underline or listener set, the piece is added as plain text.
			if (textColor != null) {
				piece.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), flags);
			}
			if (underLine) {
				piece.setSpan(new UnderlineSpan(), 0, text.length(), flags);
			}
			return piece;
		}
	}
}
