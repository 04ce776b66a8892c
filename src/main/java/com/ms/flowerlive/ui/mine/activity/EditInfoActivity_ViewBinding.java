/*
 * Wires the profile-editing screen's layout to an EditInfoActivity. The constructor looks up each
 * required view in source through the Finder and stores it in a field on the target. For every
 * clickable view it also keeps its own reference and attaches a debounced click listener. Clicks
 * go to one of two handlers: the return, right-title, photo frame, nickname, birthday, city, job,
 * chat-ability, apply and submit views call target.onClick(v), while the emotion, constellation,
 * blood type, character, height, weight, bust, hip, waistline, places, received-date and signature
 * rows call target.onViewClicked(v), so each handler has to branch on the view it receives. unbind
 * undoes all of this and may run only once per binding.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;
import com.ms.flowerlive.widget.flowlayout.TagFlowLayout;

/**
 * T is bounded by EditInfoActivity so the constructor can assign that class's view fields directly
 * from this class. Those fields therefore cannot be private there, and renaming one means changing
 * the matching assignment and the matching null-out in unbind together.
 */
public class EditInfoActivity_ViewBinding<T extends EditInfoActivity> implements Unbinder {
  /**
   * Set once in the constructor and cleared at the very end of unbind; its being null is what
   * makes a second unbind call throw.
   */
  protected T target;

  /**
   * Each view* field holds the same View that received a click listener, so unbind can still reach
   * it to detach the listener after the matching field on the target has already been set to null.
   * Views that get no listener have no such field.
   */
  private View viewIvReturn;

  private View viewTvRight;

  private View viewLayoutChoosePic;

  private View viewInfoTvNickname;

  private View viewRlChooseBirthday;

  private View viewRlChooseCity;

  private View viewRlChooseJob;

  private View viewRlChatAbility;

  private View viewTvApplyGod;

  private View viewBtnSubmit;

  private View viewRlEmotion;

  private View viewRlConstellation;

  private View viewRlBloodType;

  private View viewRlCharacter;

  private View viewRlHeight;

  private View viewRlWeight;

  private View viewRlBust;

  private View viewRlHip;

  private View viewRlWaistline;

  private View viewRlPlacesOften;

  private View viewRlReceivedDate;

  private View viewRlSignature;

  /**
   * Every lookup here is a required one, so a layout that lacks any of these ids, or holds one
   * whose type does not match, makes construction throw rather than leave a target field null. The
   * fields are filled in the order written, and a throw part-way leaves the earlier ones already
   * assigned.
   */
  public EditInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the handler method and only feeds the exception
    // message when the id is missing, so it does not affect the binding itself.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the field description on a
    // mismatch. The uncast View from the line above is the one that gets the listener and is kept
    // in viewIvReturn.
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    // DebouncingOnClickListener shares one enabled flag across all of its instances and turns it
    // back on with a post to the main thread. A second tap on any bound view before that post runs
    // is dropped, so two very fast taps on submit, or on submit and then return, reach the
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the activity reachable for as long as the view holds it.
        target.onClick(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference in this class.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mIvCamera = finder.findRequiredViewAsType(source, R.id.iv_camera, "field 'mIvCamera'", ImageView.class);
    // Taps for the photo area are bound on this frame; iv_pic and iv_camera above are bound only
    // as ImageView references with no listener of their own.
    view = finder.findRequiredView(source, R.id.layout_choose_pic, "field 'mLayoutChoosePic' and method 'onClick'");
    target.mLayoutChoosePic = finder.castView(view, R.id.layout_choose_pic, "field 'mLayoutChoosePic'", FrameLayout.class);
    viewLayoutChoosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv_nickname, "field 'mInfoTvNickname' and method 'onClick'");
    target.mInfoTvNickname = finder.castView(view, R.id.info_tv_nickname, "field 'mInfoTvNickname'", TextView.class);
    viewInfoTvNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_birthday, "field 'mRlChooseBirthday' and method 'onClick'");
    target.mRlChooseBirthday = finder.castView(view, R.id.rl_choose_birthday, "field 'mRlChooseBirthday'", RelativeLayout.class);
    viewRlChooseBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_city, "field 'mRlChooseCity' and method 'onClick'");
    target.mRlChooseCity = finder.castView(view, R.id.rl_choose_city, "field 'mRlChooseCity'", RelativeLayout.class);
    viewRlChooseCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_job, "field 'mRlChooseJob' and method 'onClick'");
    target.mRlChooseJob = finder.castView(view, R.id.rl_choose_job, "field 'mRlChooseJob'", RelativeLayout.class);
    viewRlChooseJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field and id names differ here: the image with id chat_ability is stored as
    // mIvChatAbility, while the row rl_chat_ability is the one wired to onClick.
    target.mIvChatAbility = finder.findRequiredViewAsType(source, R.id.chat_ability, "field 'mIvChatAbility'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_chat_ability, "field 'mRlChatAbility' and method 'onClick'");
    target.mRlChatAbility = finder.castView(view, R.id.rl_chat_ability, "field 'mRlChatAbility'", RelativeLayout.class);
    viewRlChatAbility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The recycler, counter, delete text, content layout, tag layouts and tip texts bound in this
    // run get field references only, with no listener attached by this class.
    target.mEditInfoRecycler = finder.findRequiredViewAsType(source, R.id.edit_info_recycler, "field 'mEditInfoRecycler'", RecyclerView.class);
    target.mEditInfoTvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'mEditInfoTvCount'", TextView.class);
    target.mEditInfoTvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mEditInfoTvDelete'", TextView.class);
    target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvTagNone = finder.findRequiredViewAsType(source, R.id.tv_tag_none, "field 'mTvTagNone'", TextView.class);
    target.mTagLayout = finder.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", TagFlowLayout.class);
    target.mTvPhotoTips = finder.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'mTvPhotoTips'", TextView.class);
    target.mTvNameTips = finder.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    target.mTvAlbumTips = finder.findRequiredViewAsType(source, R.id.tv_album_tips, "field 'mTvAlbumTips'", TextView.class);
    // No listener is attached to the checkbox here; of the views near it, only tv_apply_god routes
    // clicks, through onClick.
    target.mCheckbox = finder.findRequiredViewAsType(source, R.id.checkbox_god, "field 'mCheckbox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_apply_god, "field 'mTvApplyGod' and method 'onClick'");
    target.mTvApplyGod = finder.castView(view, R.id.tv_apply_god, "field 'mTvApplyGod'", TextView.class);
    viewTvApplyGod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlTobeGod = finder.findRequiredViewAsType(source, R.id.ll_tobe_god, "field 'mLlTobeGod'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mTvEmotion'", TextView.class);
    // From this row on the handler is onViewClicked(v). The View passed to doClick is the one
    // clicked, so the handler can tell the rows apart by its id.
    view = finder.findRequiredView(source, R.id.rl_emotion, "field 'mRlEmotion' and method 'onViewClicked'");
    target.mRlEmotion = finder.castView(view, R.id.rl_emotion, "field 'mRlEmotion'", RelativeLayout.class);
    viewRlEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvConstellation = finder.findRequiredViewAsType(source, R.id.tv_constellation, "field 'mTvConstellation'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_constellation, "field 'mRlConstellation' and method 'onViewClicked'");
    target.mRlConstellation = finder.castView(view, R.id.rl_constellation, "field 'mRlConstellation'", RelativeLayout.class);
    viewRlConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBloodType = finder.findRequiredViewAsType(source, R.id.tv_blood_type, "field 'mTvBloodType'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_blood_type, "field 'mRlBloodType' and method 'onViewClicked'");
    target.mRlBloodType = finder.castView(view, R.id.rl_blood_type, "field 'mRlBloodType'", RelativeLayout.class);
    viewRlBloodType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_character is bound without a paired text view, unlike the rows before it. The character
    // views bound near the end (none text, tag layout, image) have no listeners, so rl_character
    // is the only click target for that section.
    view = finder.findRequiredView(source, R.id.rl_character, "field 'mRlCharacter' and method 'onViewClicked'");
    target.mRlCharacter = finder.castView(view, R.id.rl_character, "field 'mRlCharacter'", RelativeLayout.class);
    viewRlCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHeight = finder.findRequiredViewAsType(source, R.id.tv_height, "field 'mTvHeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_height, "field 'mRlHeight' and method 'onViewClicked'");
    target.mRlHeight = finder.castView(view, R.id.rl_height, "field 'mRlHeight'", RelativeLayout.class);
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWeight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'mRlWeight' and method 'onViewClicked'");
    target.mRlWeight = finder.castView(view, R.id.rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBust = finder.findRequiredViewAsType(source, R.id.tv_bust, "field 'mTvBust'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_bust, "field 'mRlBust' and method 'onViewClicked'");
    target.mRlBust = finder.castView(view, R.id.rl_bust, "field 'mRlBust'", RelativeLayout.class);
    viewRlBust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The hip ids are written tv_Hip and rl_Hip with a capital letter, so they must be referenced
    // with that exact case.
    target.mTvHip = finder.findRequiredViewAsType(source, R.id.tv_Hip, "field 'mTvHip'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_Hip, "field 'mRlHip' and method 'onViewClicked'");
    target.mRlHip = finder.castView(view, R.id.rl_Hip, "field 'mRlHip'", RelativeLayout.class);
    viewRlHip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvWaistline = finder.findRequiredViewAsType(source, R.id.tv_waistline, "field 'mTvWaistline'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_waistline, "field 'mRlWaistline' and method 'onViewClicked'");
    target.mRlWaistline = finder.castView(view, R.id.rl_waistline, "field 'mRlWaistline'", RelativeLayout.class);
    viewRlWaistline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like rl_character, this row has no paired text view; the place-related views bound at the
    // end are plain references.
    view = finder.findRequiredView(source, R.id.rl_places_often, "field 'mRlPlacesOften' and method 'onViewClicked'");
    target.mRlPlacesOften = finder.castView(view, R.id.rl_places_often, "field 'mRlPlacesOften'", RelativeLayout.class);
    viewRlPlacesOften = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReceivedDate = finder.findRequiredViewAsType(source, R.id.tv_received_date, "field 'mTvReceivedDate'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_received_date, "field 'mRlReceivedDate' and method 'onViewClicked'");
    target.mRlReceivedDate = finder.castView(view, R.id.rl_received_date, "field 'mRlReceivedDate'", RelativeLayout.class);
    viewRlReceivedDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSignatureNone = finder.findRequiredViewAsType(source, R.id.tv_signature_none, "field 'mTvSignatureNone'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_signature, "field 'mRlSignature' and method 'onViewClicked'");
    target.mRlSignature = finder.castView(view, R.id.rl_signature, "field 'mRlSignature'", RelativeLayout.class);
    viewRlSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last views are plain references with no click binding, so they have no view* field and
    // are only cleared on the target in unbind.
    target.mTvCharacterNone = finder.findRequiredViewAsType(source, R.id.tv_character_none, "field 'mTvCharacterNone'", TextView.class);
    target.mTagLayoutCharacter = finder.findRequiredViewAsType(source, R.id.tag_layout_character, "field 'mTagLayoutCharacter'", TagFlowLayout.class);
    target.mIvCharacter = finder.findRequiredViewAsType(source, R.id.iv_character, "field 'mIvCharacter'", ImageView.class);
    target.mTvPlaceOftenNone = finder.findRequiredViewAsType(source, R.id.tv_place_often_none, "field 'mTvPlaceOftenNone'", TextView.class);
    target.mTagLayoutPlace = finder.findRequiredViewAsType(source, R.id.tag_layout_place, "field 'mTagLayoutPlace'", TagFlowLayout.class);
    target.mIvPlaceOften = finder.findRequiredViewAsType(source, R.id.iv_place_often, "field 'mIvPlaceOften'", ImageView.class);
    target.mLayoutSanwei = finder.findRequiredViewAsType(source, R.id.layout_sanwei, "field 'mLayoutSanwei'", LinearLayout.class);
  }

  /**
   * Clears state in a fixed order: every target field first, then each stored listener view, then
   * target itself. Because target is nulled last, a second call finds it null and throws
   * IllegalStateException instead of calling setOnClickListener on fields already set to null.
   */
  @Override
  public void unbind() {
    // Read into a local so the null check and every write below use one reference, even though
    // this.target is cleared at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references into the view hierarchy. Any later use of
    // them fails with a NullPointerException instead of reaching views that are no longer bound.
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvPic = null;
    target.mIvCamera = null;
    target.mLayoutChoosePic = null;
    target.mInfoTvNickname = null;
    target.mTvBirthday = null;
    target.mRlChooseBirthday = null;
    target.mTvCity = null;
    target.mRlChooseCity = null;
    target.mTvJob = null;
    target.mRlChooseJob = null;
    target.mIvChatAbility = null;
    target.mRlChatAbility = null;
    target.mEditInfoRecycler = null;
    target.mEditInfoTvCount = null;
    target.mEditInfoTvDelete = null;
    target.mLinearLayout = null;
    target.mTvTagNone = null;
    target.mTagLayout = null;
    target.mTvPhotoTips = null;
    target.mTvNameTips = null;
    target.mTvAlbumTips = null;
    target.mCheckbox = null;
    target.mTvApplyGod = null;
    target.mLlTobeGod = null;
    target.mBtnSubmit = null;
    target.mIvTitle = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mTvEmotion = null;
    target.mRlEmotion = null;
    target.mTvConstellation = null;
    target.mRlConstellation = null;
    target.mTvBloodType = null;
    target.mRlBloodType = null;
    target.mRlCharacter = null;
    target.mTvHeight = null;
    target.mRlHeight = null;
    target.mTvWeight = null;
    target.mRlWeight = null;
    target.mTvBust = null;
    target.mRlBust = null;
    target.mTvHip = null;
    target.mRlHip = null;
    target.mTvWaistline = null;
    target.mRlWaistline = null;
    target.mRlPlacesOften = null;
    target.mTvReceivedDate = null;
    target.mRlReceivedDate = null;
    target.mTvSignatureNone = null;
    target.mRlSignature = null;
    target.mTvCharacterNone = null;
    target.mTagLayoutCharacter = null;
    target.mIvCharacter = null;
    target.mTvPlaceOftenNone = null;
    target.mTagLayoutPlace = null;
    target.mIvPlaceOften = null;
    target.mLayoutSanwei = null;

    // Removing the listener drops the anonymous class that captured target; without this, a view
    // kept alive elsewhere would keep the activity reachable. Each line pairs the removal with
    // clearing the stored reference.
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLayoutChoosePic.setOnClickListener(null);
    viewLayoutChoosePic = null;
    viewInfoTvNickname.setOnClickListener(null);
    viewInfoTvNickname = null;
    viewRlChooseBirthday.setOnClickListener(null);
    viewRlChooseBirthday = null;
    viewRlChooseCity.setOnClickListener(null);
    viewRlChooseCity = null;
    viewRlChooseJob.setOnClickListener(null);
    viewRlChooseJob = null;
    viewRlChatAbility.setOnClickListener(null);
    viewRlChatAbility = null;
    viewTvApplyGod.setOnClickListener(null);
    viewTvApplyGod = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewRlEmotion.setOnClickListener(null);
    viewRlEmotion = null;
    viewRlConstellation.setOnClickListener(null);
    viewRlConstellation = null;
    viewRlBloodType.setOnClickListener(null);
    viewRlBloodType = null;
    viewRlCharacter.setOnClickListener(null);
    viewRlCharacter = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
    viewRlBust.setOnClickListener(null);
    viewRlBust = null;
    viewRlHip.setOnClickListener(null);
    viewRlHip = null;
    viewRlWaistline.setOnClickListener(null);
    viewRlWaistline = null;
    viewRlPlacesOften.setOnClickListener(null);
    viewRlPlacesOften = null;
    viewRlReceivedDate.setOnClickListener(null);
    viewRlReceivedDate = null;
    viewRlSignature.setOnClickListener(null);
    viewRlSignature = null;

    // The guard at the top rejects further calls only after this assignment.
    this.target = null;
  }
}
