/*
 * Exchanges notes for petals in fixed lots. The current count comes from the "noteCnt" intent
 * extra, and the exchange-home request fills in the displayed count and the rule text. Each lot
 * button stores its amount in exchangeNoteAmount, then calls exchangeNotes. That method checks
 * certification and the count from the intent, asks for confirmation, and submits the request.
 * Success shows a toast and closes the screen.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.ExchangeNote;
import com.ms.flowerlive.module.bean.ExchangeNoteHome;
import com.ms.flowerlive.module.bean.NoteExchangeRequest;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.RxUtils.RxTransformers;
import com.ms.flowerlive.util.ToastUtils;

import java.util.List;

public class NotesToCoinsActivity extends SimpleActivity {
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_right) TextView mTvRight;
  @BindView(R.id.tv_note_cnt) TextView mTvNoteCnt;
  @BindView(R.id.tv_exchange_notice) TextView mTvExchangeNotice;

  /**
   * Read once from the intent and never updated from the server response, so the sufficiency check
   * always compares against this value.
   */
  private int noteCount;
  /**
   * Set by the clicked button and read later inside the confirm dialog's callback.
   */
  private int exchangeNoteAmount;//兑换的小纸条数目

  @Override protected int getLayoutId() {
    return R.layout.activity_notes_coins;
  }

  @Override protected void initViews() {
    mTvTitle.setText("小纸条兑换花瓣");
    noteCount = getIntent().getIntExtra("noteCnt", 0);
    mTvNoteCnt.setText(String.valueOf(noteCount));//当前小纸条数
    // Moves the request off the main thread, returns the result to it, and unwraps the response
    // body before onNext receives it.
    addDisposable(mApiService.getExchangeNoteHome()
        .compose(RxTransformers.ioToMain())
        .compose(RxTransformers.<ExchangeNoteHome>handleResult())
        .subscribeWith(new ApiSubscriber<ExchangeNoteHome>() {
          @Override public void onNext(ExchangeNoteHome response) {
            handleHome(response);
          }

          public void handleHome(ExchangeNoteHome home) {
            showExchangeHome(home);
          }
        }));
  }

  private void showExchangeHome(ExchangeNoteHome home) {
    //可用小纸条数量
    mTvNoteCnt.setText(home.noteNum);
    //兑换规则
    final List<String> ruleList = home.noteExchangeRule;
    // Joins every rule with a trailing newline, e.g. ["a", "b"] becomes "a\nb\n"; a null rule list
    // leaves the notice blank.
    String rule = "";
    if (home.noteExchangeRule != null) {
      for (String item : ruleList) {
        rule += item + "\n";
      }
    }
    mTvExchangeNotice.setText(rule);
  }

  @OnClick({
      R.id.iv_return, R.id.fl_exchange_3k,
      R.id.fl_exchange_5k, R.id.fl_exchange_8k,
      R.id.fl_exchange_10k, R.id.tv_right
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_return:
        finish();
        break;
      case R.id.fl_exchange_3k://兑换3000小纸条
        // Each lot button only differs in the amount it stores before calling the shared exchange
        // path.
        exchangeNoteAmount = 3000;
        exchangeNotes();
        break;
      case R.id.fl_exchange_5k://兑换5000小纸条
        exchangeNoteAmount = 5000;
        exchangeNotes();
        break;
      case R.id.fl_exchange_8k://兑换8000小纸条
        exchangeNoteAmount = 8000;
        exchangeNotes();
        break;
      case R.id.fl_exchange_10k://兑换10000小纸条
        exchangeNoteAmount = 10000;
        exchangeNotes();
        break;
    }
  }

  /**
   * 进行小纸条兑换
   */
  private void exchangeNotes() {
    // The certification check runs only when customerInfo is loaded; a value other than "1" blocks
    // the exchange with a toast.
    if (MsApplication.customerInfo != null) {
      if (!MsApplication.customerInfo.certification.equals("1")) {
        ToastUtils.showToast("不是聊主，不能兑换哦");
        return;
      }
    }
    // For example, with 4000 notes, choosing 5000 shows a shortfall toast, while choosing 3000
    // opens the confirmation dialog.
    if (noteCount < exchangeNoteAmount) {
      ToastUtils.showToast("可兑换小纸条不足" + exchangeNoteAmount);
    } else {
      //确定兑换
      DialogUtils.showConfirmDialog(mContext,
          String.format(getString(R.string.tx_note_2_coins), exchangeNoteAmount + "", exchangeNoteAmount + ""),
          getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // The same amount fills both constructor arguments.
              NoteExchangeRequest request = new NoteExchangeRequest(exchangeNoteAmount, exchangeNoteAmount);
              addDisposable(mApiService.exchangeNote(request)
                  .compose(RxTransformers.ioToMain())
                  .compose(RxTransformers.<ExchangeNote>handleResult())
                  .subscribeWith(new ApiSubscriber<ExchangeNote>(mContext) {
                    @Override public void onNext(ExchangeNote response) {
                      handleExchangeResult(response);
                    }

                    public void handleExchangeResult(ExchangeNote exchangeNote) {
                      ToastUtils.showToast("提交成功,请耐心等待审核");
                      finish();
                    }
                  }));//end subscribeWith
              // The dialog closes as soon as the request is started, without waiting for the
              // server's answer.
              dialog.dismiss();
            }
          }, getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
    }
  }
}
