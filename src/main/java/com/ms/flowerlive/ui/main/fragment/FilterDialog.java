/*
 * Full-screen filter dialog where the user picks a sex option, one of six coin ranges and an age
 * range on a two-thumb seek bar, then confirms to pass the choice to an OnFilterConfirmListener.
 * The chosen values live in fields: selectCoin maps the tapped coin option to minCoin and maxCoin,
 * and the seek bar callback writes minAge and maxAge. The dialog and its views are built and set
 * to defaults on the first show call; later calls reshow the same dialog with the previous
 * selection intact, and the listener from the first call stays bound. Each option group keeps one
 * selected view, whose selected state drives its look.
 */
package com.ms.flowerlive.ui.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.flowerlive.R;

/**
 * 筛选条件：性别、金币区间、年龄区间
 */

public class FilterDialog {
    public static final String TAG = "FilterDialog";
    private CommonDialog dialog;
    private TextView sexDefaultView;
    private TextView sexMaleView;
    private TextView sexFemaleView;
    private TextView ageTextView;
    private Activity activity;
    private TextView coinDefaultView;
    private TextView coin50To120View;
    private TextView coin121To200View;
    private TextView coin201To300View;
    private TextView coin301To400View;
    private TextView coin401To500View;
    private TextView selectedCoinView;

    /**
     * Coin bounds start at 50 and 500, the same pair the no-limit option sets, and are sent on
     * confirm.
     */
    private int minCoin = 50;
    private int maxCoin = 500;
    /**
     * Age bounds start at 18 and 60, matching the seek bar's initial range.
     */
    private int minAge = 18;
    private int maxAge = 60;
    private TextView selectedSexView;
    private RangeSeekBar ageSeekBar;

    public void show(Activity activity, final OnFilterConfirmListener listener) {
        this.activity = activity;
        if (null == dialog) {
            // The DialogLoading style with MATCH_PARENT in both directions makes this dialog cover
            // the screen.
            dialog = new CommonDialog.Builder(activity, R.style.DialogLoading)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setContentView(R.layout.dialog_filter)
                    .setText(R.id.tv_right, activity.getString(R.string.txt_restore_default))
                    .setOnClickListener(R.id.tv_return, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts the three filters back into the state the first show sets up:
                            // the male option, the no-limit coin option and ages 18 to 60.
                            selectSex(sexMaleView);
                            selectCoin(coinDefaultView);
                            ageSeekBar.setValue(18, 60);
                        }
                    })
                    .setOnClickListener(R.id.btn_ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selected fields are read at the moment of confirming, so the
                            // current choice is sent; the dialog is dismissed whether or not a
                            // listener is set.
                            if (listener != null) {
                                String sex = "";
                                if (FilterDialog.this.activity.getString(R.string.boy).equals(selectedSexView.getText().toString())) {
                                    sex = "";
                                } else if (FilterDialog.this.activity.getString(R.string.girl).equals(selectedSexView.getText().toString())) {
                                    sex = "";
                                }
                                listener.onConfirm(sex, minAge, maxAge, minCoin, maxCoin);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnClickListener(R.id.tv_sex_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(sexDefaultView);
                        }
                    })
                    .setOnClickListener(R.id.tv_sex_male, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(sexMaleView);
                        }
                    })
                    .setOnClickListener(R.id.tv_sex_female, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSex(sexFemaleView);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin_default, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(coinDefaultView);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin50_120, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(coin50To120View);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin121_200, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(coin121To200View);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin201_300, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(coin201To300View);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin301_400, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(coin301To400View);
                        }
                    })
                    .setOnClickListener(R.id.tv_coin401_500, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectCoin(coin401To500View);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    })
                    .show();

            // Views are looked up after show because the content view exists only once the dialog
            // is built; the click handlers above read these fields only when clicked, so they see
            // the assigned values.
            sexDefaultView = dialog.findViewById(R.id.tv_sex_default);
            sexMaleView = dialog.findViewById(R.id.tv_sex_male);
            sexFemaleView = dialog.findViewById(R.id.tv_sex_female);

            ageSeekBar = dialog.findViewById(R.id.range_seek_bar);
            ageTextView = dialog.findViewById(R.id.tv_choose_age);

            coinDefaultView = dialog.findViewById(R.id.tv_coin_default);
            coin50To120View = dialog.findViewById(R.id.tv_coin50_120);
            coin121To200View = dialog.findViewById(R.id.tv_coin121_200);
            coin201To300View = dialog.findViewById(R.id.tv_coin201_300);
            coin301To400View = dialog.findViewById(R.id.tv_coin301_400);
            coin401To500View = dialog.findViewById(R.id.tv_coin401_500);

            // ageTextView is assigned just above, before the seek bar callback that writes to it
            // is installed.
            setupSeekBar(ageSeekBar);

            // Initial selection for a fresh dialog: male and no coin limit; selectCoin needs
            // activity, which is set at the top of show.
            selectSex(sexMaleView);
            selectCoin(coinDefaultView);
            // Fills the age label with the starting 18 to 60 range used by setupSeekBar.
            ageTextView.setText(this.activity.getString(R.string.tx_choose_age, "18", "60"));
        } else {
            dialog.show();
        }
    }

    /**
     * Makes target the only selected coin option, then sets minCoin and maxCoin by comparing its
     * text with each range's string resource; e.g. text equal to the 121 to 200 string sets 121
     * and 200. If the text matches none of the six strings, the previous bounds stay.
     */
    private void selectCoin(TextView target) {
        if(selectedCoinView != null) {
            selectedCoinView.setSelected(false);
        }
        target.setSelected(true);
        selectedCoinView = target;

        String coinText = selectedCoinView.getText().toString();
        String noLimitCoinText = activity.getString(R.string.txt_no_limit);
        String coin50To120Text = activity.getString(R.string.txt_coin50_120);
        String coin121To200Text = activity.getString(R.string.txt_coin121_200);
        String coin201To300Text = activity.getString(R.string.txt_coin201_300);
        String coin301To400Text = activity.getString(R.string.txt_coin301_400);
        String coin401To500Text = activity.getString(R.string.txt_coin401_500);
        if(noLimitCoinText.equals(coinText)) {
            minCoin = 50;
            maxCoin = 500;
        }
        if(coin50To120Text.equals(coinText)) {
            minCoin = 50;
            maxCoin = 120;
        }
        if(coin121To200Text.equals(coinText)) {
            minCoin = 121;
            maxCoin = 200;
        }
        if(coin201To300Text.equals(coinText)) {
            minCoin = 201;
            maxCoin = 300;
        }
        if(coin301To400Text.equals(coinText)) {
            minCoin = 301;
            maxCoin = 400;
        }
        if(coin401To500Text.equals(coinText)) {
            minCoin = 401;
            maxCoin = 500;
        }
    }

    private void setupSeekBar(RangeSeekBar rangeSeekBar) {
        rangeSeekBar.setTypeface(Typeface.DEFAULT_BOLD);
        rangeSeekBar.getLeftSeekBar().setTypeface(Typeface.DEFAULT_BOLD);
        // The "0" pattern shows the thumb indicator text with no decimals.
        rangeSeekBar.setIndicatorTextDecimalFormat("0");
        rangeSeekBar.setValue(18, 60);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Adding 0.5 before the int cast rounds non-negative values to the nearest whole
                // age, e.g. 24.6 becomes 25 and 24.4 becomes 24.
                int minAge = (int) (min + 0.5);
                int maxAge = (int) (max + 0.5);

                FilterDialog.this.minAge = minAge;
                FilterDialog.this.maxAge = maxAge;

                // If the thumbs report min above max, the values are swapped so the stored minAge
                // is never greater than maxAge.
                if (maxAge < minAge) {
                    FilterDialog.this.minAge = maxAge;
                    FilterDialog.this.maxAge = minAge;
                }

                // The label shows the stored, ordered range rather than the raw thumb values.
                ageTextView.setText(FilterDialog.this.activity.getString(R.string.tx_choose_age, String.valueOf(FilterDialog.this.minAge), String.valueOf(FilterDialog.this.maxAge)));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Keeps one sex option selected by clearing the previous one before marking target and
     * remembering it for the confirm handler.
     */
    private void selectSex(TextView target) {
        if(selectedSexView != null) {
            selectedSexView.setSelected(false);
        }
        target.setSelected(true);
        this.selectedSexView = target;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnFilterConfirmListener {
        void onConfirm(String sex, int minAge, int maxAge, int minCoin, int maxCoin);
    }

}
