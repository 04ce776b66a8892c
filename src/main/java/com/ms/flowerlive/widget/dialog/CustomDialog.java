/*
 * Builds a general-purpose dialog with a message, an optional title, an optional checkbox, and up
 * to two buttons. The setters record values on the Builder, and create reads them once to fill the
 * inflated layout. Buttons and their row are shown only for labels that were set. Each button can
 * report to a plain click listener and to a multi-choice listener, and the multi-choice listener
 * also receives the checkbox state. Neither button closes the dialog on its own, so the listeners
 * must dismiss it.
 */
package com.ms.flowerlive.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.util.DateUtils;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;
		private CharSequence message;
		private String mTitle;
		/**
		 * This is the live checkbox state. It is seeded by setCheckBox and updated by the checkbox
		 * listener, so a button click reports the value the user left.
		 */
		private boolean checked;
		private String checkTips;
		/**
		 * This defaults to true here, unlike the phone dialog, so back and outside taps close the
		 * dialog unless setCancelable(false) is called.
		 */
		private boolean cancelable = true;
		private String positive, negative;
		private OnClickListener positiveListener, negativeListener;
		private DialogInterface.OnMultiChoiceClickListener positiveChoiceClickListener, negativeChoiceClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(int message) {
			// The resource text is cast to String, so this overload relies on the string resource
			// having no styling.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String mTitle) {
			this.mTitle = mTitle;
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

		/**
		 * Both multi-choice setters share the label field with the plain setters, so the last call
		 * sets the text. Listeners of both kinds can be registered, and both then fire.
		 */
		public Builder setNegativeButton(String negative, DialogInterface.OnMultiChoiceClickListener listener) {
			this.negative = negative;
			negativeChoiceClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positive, DialogInterface.OnMultiChoiceClickListener listener) {
			this.positive = positive;
			positiveChoiceClickListener = listener;
			return this;
		}

		public Builder setCheckBox(boolean checked, String checkTips) {
			this.checked = checked;
			this.checkTips = checkTips;
			return this;
		}

		public CustomDialog show() {
			CustomDialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * Reads the Builder's fields at call time, so setters called after create do not affect
		 * the returned dialog. The checkbox listener writes back into this Builder.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_custom, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			// 如果有标题优先以标题。显示
			if (DateUtils.isNotEmpty(mTitle)) {
				((TextView) layout.findViewById(R.id.dialog_title)).setText(mTitle);
				layout.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
			}
			// 如果有勾选提示
			if (!TextUtils.isEmpty(checkTips)) {
				CheckBox cbx = (CheckBox) layout.findViewById(R.id.dialog_cbx);
				cbx.setText(checkTips);
				cbx.setVisibility(View.VISIBLE);
				cbx.setChecked(checked);
				cbx.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						checked = b;
					}
				});
			}
			dialog.setCancelable(cancelable);
			// The button row is shown if at least one label is set. Each button without a label is
			// hidden with GONE, so the single remaining button takes the space.
			if (positive != null || negative != null) {
				layout.findViewById(R.id.dialog_llyt_btn).setVisibility(View.VISIBLE);
				if (positive != null) {
					Button button = (Button) layout.findViewById(R.id.dialog_positive);
					button.setText(positive);
					button.setOnClickListener(new View.OnClickListener() {

						// The plain listener fires before the multi-choice one, both with
						// BUTTON_POSITIVE; if neither is set, the click does nothing.
						public void onClick(View v) {
							if (positiveListener != null) {
								positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}
							if (positiveChoiceClickListener != null) {
								positiveChoiceClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, checked);
							}
						}
					});
				} else
					layout.findViewById(R.id.dialog_positive).setVisibility(View.GONE);
				if (negative != null) {
					Button button = (Button) layout.findViewById(R.id.dialog_negative);
					button.setText(negative);
					button.setOnClickListener(new View.OnClickListener() {

						// The same order applies here with BUTTON_NEGATIVE, and the multi-choice
						// listener also gets the current checkbox state.
						public void onClick(View v) {
							if (negativeListener != null) {
								negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							}
							if (negativeChoiceClickListener != null) {
								negativeChoiceClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, checked);
							}
						}
					});
				} else
					layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
				// The divider is shown only when both buttons are visible, to separate them.
				if (positive != null && negative != null) {
					layout.findViewById(R.id.dialog_divider).setVisibility(View.VISIBLE);
				}
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
