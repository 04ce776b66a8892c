/*
 * Builds a dialog that asks the user to confirm buying one guardian item for a given price, with
 * an optional image, title, and up to two buttons. The setters store values on the Builder, and
 * create reads them to fill the inflated layout, including a multi-coloured message built from the
 * price and sex. setPrice and setSex are not chainable and must be called before create for their
 * values to appear. The buttons follow the same show-or-hide rules as the custom dialog, but a
 * click handler is attached only when its listener is set.
 */
package com.ms.flowerlive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.SpanUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;

/**
 * description： 守护
 */

public class GuardianDialog extends Dialog {

	public GuardianDialog(Context context) {
		super(context);
	}

	public GuardianDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		/**
		 * This is set by both setMessage overloads, but create never reads it; the message text
		 * always comes from the price and sex.
		 */
		private String message;
		private String mTitle;
		private String mUrl;
		private boolean cancelable = true;
		private String positive, negative;
		private OnClickListener positiveListener, negativeListener;
		private String mPrice;
		private String mSex;
		/**
		 * This holds the styled message from the last create call and is rebuilt each time.
		 */
		private SpannableStringBuilder stringBuilder;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String mTitle) {
			this.mTitle = mTitle;
			return this;
		}

		public Builder setUrl(String url) {
			this.mUrl = url;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(int positiveRes, OnClickListener listener) {
			this.positive = (String) context.getText(positiveRes);
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positive, OnClickListener listener) {
			this.positive = positive;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeRes, OnClickListener listener) {
			this.negative = (String) context.getText(negativeRes);
			negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negative, OnClickListener listener) {
			this.negative = negative;
			negativeListener = listener;
			return this;
		}

		public GuardianDialog show() {
			GuardianDialog dialog = create();
			dialog.show();
			return dialog;
		}

		public GuardianDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final GuardianDialog dialog = new GuardianDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_guardian, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			TextView tvNotice = (TextView) layout.findViewById(R.id.dialog_message);
			// A sex value equal to "1" selects 他; any other value, including null from a missing
			// setSex call, selects 她.
			String sex = "1".equals(mSex) ? "他" : "她";
			// Each appended segment takes the colour set right after it: the price and the count
			// "1" use main_red, and the rest uses main_text_black. For a price of "10", the text
			// reads 是否愿意消费10花瓣,购买1个守护符守护她, with 10 and 1 in red.
			stringBuilder = new SpanUtils()
					.append("是否愿意消费")
					.setForegroundColor(context.getResources().getColor(R.color.main_text_black))
					.append(mPrice)
					.setForegroundColor(context.getResources().getColor(R.color.main_red))
					.append("花瓣,购买")
					.setForegroundColor(context.getResources().getColor(R.color.main_text_black))
					.append("1")
					.setForegroundColor(context.getResources().getColor(R.color.main_red))
					.append("个守护符守护")
					.setForegroundColor(context.getResources().getColor(R.color.main_text_black))
					.append(sex)
					.setForegroundColor(context.getResources().getColor(R.color.main_text_black))
					.create();
			tvNotice.setText(stringBuilder);

			ImageView guardianImage = (ImageView) layout.findViewById(R.id.iv_guardian);
			// The image is loaded only for a non-empty URL, and ic_load_none is the placeholder.
			// With no URL, the layout's own image stays.
			if (!TextUtils.isEmpty(mUrl))
				ImageLoader.load(context, mUrl, R.drawable.ic_load_none, guardianImage);

			// 如果有标题优先以标题。显示
			if (DateUtils.isNotEmpty(mTitle)) {
				((TextView) layout.findViewById(R.id.dialog_title)).setText(mTitle);
				layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
			}
			dialog.setCancelable(cancelable);
			// The button row is shown if at least one label is set. A button without a label is
			// hidden with GONE.
			if (positive != null || negative != null) {
				layout.findViewById(R.id.dialog_llyt_btn).setVisibility(View.VISIBLE);
				if (positive != null) {
					Button button = (Button) layout.findViewById(R.id.dialog_positive);
					button.setText(positive);
					// If the label is set but there is no listener, the button is visible but has
					// no handler, so tapping it neither reports nor closes the dialog.
					if (positiveListener != null)
						button.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}
						});
				} else
					layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
				if (negative != null) {
					Button button = (Button) layout.findViewById(R.id.dialog_negative);
					button.setText(negative);
					if (negativeListener != null)
						button.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
						});
				} else
					layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
				// The divider appears only when both buttons are visible.
				if (positive != null && negative != null) {
					layout.findViewById(R.id.dialog_divider).setVisibility(View.VISIBLE);
				}
			}
			dialog.setContentView(layout);
			return dialog;
		}


		/**
		 * 花瓣数
		 */
		public void setPrice(String price) {
			// Stored as text and inserted verbatim into the red price segment, so any formatting
			// must be done by the caller.
			this.mPrice = price;
		}

		/**
		 * 用户性别
		 */
		public void setSex(String sex) {
			// Compared only against "1" when the message is built.
			this.mSex = sex;
		}
	}

}
