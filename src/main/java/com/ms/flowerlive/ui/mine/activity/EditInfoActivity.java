/*
 * Provides the screen where a user edits a profile, in a basic mode or a detail mode (editMode 2)
 * that adds more fields, validates every field and can request upgraded status. parseIntent reads
 * the mode and an optional selfie path, then populateView loads each field from
 * MsApplication.customerInfo through its update method. Every update method compares the new value
 * with the stored one through markChanged, keeps it in a field and redraws its view, and most of
 * them then call updateSubmitState to recompute the filled flags. Submitting validates the fields,
 * uploads any local images through ImageUploader, folds the returned URLs into avatarPhoto,
 * albumBean and uploadedPhoto, and sends one of three update requests through dataManager. The
 * back key asks for confirmation once anything has changed.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.Result;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.module.bean.AnchorBaseInfoDtoEntity;
import com.ms.flowerlive.module.bean.CustomerBaseExamineInfoEntity;
import com.ms.flowerlive.module.bean.CustomerBaseInfoDtoEntity;
import com.ms.flowerlive.module.bean.CustomerInfoAnchor;
import com.ms.flowerlive.module.bean.CustomerInfoAuthentication;
import com.ms.flowerlive.module.bean.CustomerInfoBean;
import com.ms.flowerlive.module.bean.CustomerInfoUpdateDto;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.OssUploadBean;
import com.ms.flowerlive.module.bean.PhotoBean;
import com.ms.flowerlive.module.bean.PromptCopyBean;
import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.common.WebViewActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.adapter.EditAlbumAdapter;
import com.ms.flowerlive.ui.mine.module.UpdateUserInfo;
import com.ms.flowerlive.util.DateUtils;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PickerFactory;
import com.ms.flowerlive.util.QrCodeUtils;
import com.ms.flowerlive.util.RxUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.upload.ImageUploader;
import com.ms.flowerlive.widget.AddressPickTask;
import com.ms.flowerlive.widget.flowlayout.FlowLayout;
import com.ms.flowerlive.widget.flowlayout.TagAdapter;
import com.ms.flowerlive.widget.flowlayout.TagFlowLayout;
import com.ms.flowerlive.widget.framework.entity.City;
import com.ms.flowerlive.widget.framework.entity.County;
import com.ms.flowerlive.widget.framework.entity.JobFirst;
import com.ms.flowerlive.widget.framework.entity.JobSecond;
import com.ms.flowerlive.widget.framework.entity.JobThrid;
import com.ms.flowerlive.widget.framework.entity.Province;
import com.ms.flowerlive.widget.framework.picker.DatePicker;
import com.ms.flowerlive.widget.framework.picker.LinkagePicker;
import com.ms.flowerlive.widget.framework.picker.OptionPicker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑信息、完善资料
 */
public class EditInfoActivity extends SimpleActivity {
    public static final String TAG = "EditInfoActivity";

    /**
     * Request codes for the child screens. onActivityResult switches on them and hands each
     * returned extra to the matching update method. REQUEST_ALBUM is public, so code outside this
     * class can start the album screen with the same code.
     */
    private static final int REQUEST_AVATAR = 22;
    public static final int REQUEST_ALBUM = 33;
    private static final int REQUEST_NICKNAME = 44;
    private static final int REQUEST_CHAT_ABILITY = 55;
    private static final int REQUEST_CHARACTER = 66;
    private static final int REQUEST_PLACES = 77;
    private static final int REQUEST_SIGNATURE = 88;

    /**
     * Put at index 0 of the list given to EditAlbumAdapter by updateAlbum and showAlbum. The
     * adapter's first item is therefore this key, and the photo paths follow at positions 1 and
     * up.
     */
    public static final String DEFAULT_ALBUM_KEY = "default";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.layout_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.layout_choose_pic)
    FrameLayout mLayoutChoosePic;
    @BindView(R.id.info_tv_nickname)
    TextView mInfoTvNickname;
    @BindView(R.id.edit_info_recycler)
    RecyclerView mEditInfoRecycler;
    @BindView(R.id.tv_count)
    public TextView mEditInfoTvCount;
    @BindView(R.id.tv_delete)
    TextView mEditInfoTvDelete;
    @BindView(R.id.rl_choose_birthday)
    RelativeLayout mRlChooseBirthday;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.rl_choose_city)
    RelativeLayout mRlChooseCity;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rl_choose_job)
    RelativeLayout mRlChooseJob;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.tv_tag_none)
    TextView mTvTagNone;
    @BindView(R.id.rl_chat_ability)
    RelativeLayout mRlChatAbility;

    @BindView(R.id.ll_tobe_god)
    LinearLayout mLlTobeGod;
    @BindView(R.id.tv_apply_god)
    TextView mTvApplyGod;
    @BindView(R.id.checkbox_god)
    CheckBox mCheckbox;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;

    @BindView(R.id.rl_emotion)
    RelativeLayout mRlEmotion;
    @BindView(R.id.tv_emotion)
    TextView mTvEmotion;
    @BindView(com.ms.flowerlive.R.id.rl_constellation)
    RelativeLayout mRlConstellation;
    @BindView(com.ms.flowerlive.R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(com.ms.flowerlive.R.id.rl_blood_type)
    RelativeLayout mRlBloodType;
    @BindView(com.ms.flowerlive.R.id.tv_blood_type)
    TextView mTvBloodType;

    @BindView(com.ms.flowerlive.R.id.rl_height)
    RelativeLayout mRlHeight;
    @BindView(com.ms.flowerlive.R.id.tv_height)
    TextView mTvHeight;
    @BindView(com.ms.flowerlive.R.id.rl_weight)
    RelativeLayout mRlWeight;
    @BindView(com.ms.flowerlive.R.id.tv_weight)
    TextView mTvWeight;
    @BindView(com.ms.flowerlive.R.id.rl_received_date)
    RelativeLayout mRlReceivedDate;
    @BindView(R.id.tv_received_date)
    TextView mTvReceivedDate;
    @BindView(com.ms.flowerlive.R.id.rl_bust)
    RelativeLayout mRlBust;
    @BindView(R.id.tv_bust)
    TextView mTvBust;
    @BindView(R.id.rl_places_often)
    RelativeLayout mRlPlacesOften;
    @BindView(R.id.iv_place_often)
    ImageView mIvPlaceOften;
    @BindView(R.id.tag_layout_place)
    TagFlowLayout mTagLayoutPlace;
    @BindView(com.ms.flowerlive.R.id.tv_place_often_none)
    TextView mTvPlaceOftenNone;
    @BindView(R.id.rl_signature)
    RelativeLayout mRlSignature;
    @BindView(com.ms.flowerlive.R.id.tv_signature_none)
    TextView mTvSignatureNone;
    @BindView(R.id.rl_character)
    RelativeLayout mRlCharacter;
    @BindView(R.id.tv_character_none)
    TextView mTvCharacterNone;
    @BindView(com.ms.flowerlive.R.id.tag_layout_character)
    TagFlowLayout mTagLayoutCharacter;
    @BindView(R.id.layout_sanwei)
    LinearLayout mLayoutSanwei;
    @BindView(R.id.chat_ability)
    ImageView mIvChatAbility;
    @BindView(R.id.tv_Hip)
    TextView mTvHip;
    @BindView(R.id.rl_Hip)
    RelativeLayout mRlHip;
    @BindView(R.id.tv_waistline)
    TextView mTvWaistline;
    @BindView(R.id.rl_waistline)
    RelativeLayout mRlWaistline;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.iv_character)
    ImageView mIvCharacter;
    @BindView(com.ms.flowerlive.R.id.tv_name_tips)
    TextView mTvNameTips;
    @BindView(com.ms.flowerlive.R.id.tv_album_tips)
    TextView mTvAlbumTips;
    @BindView(com.ms.flowerlive.R.id.tv_photo_tips)
    TextView mTvPhotoTips;

    /**
     * Replaced with a new EditAlbumAdapter every time updateAlbum or showAlbum runs; it is never
     * updated in place.
     */
    private BaseQuickAdapter<String, BaseViewHolder> albumAdapter;
    /**
     * 2 selects the detail flow: extra fields, the status row, mandatory validation and the anchor
     * or authentication requests. Any other value takes the basic flow and sends
     * CustomerInfoUpdateDto only. It stays 0 when a String "type" extra is not all digits.
     */
    private int editMode;//编辑模式
    /**
     * Taken from MsApplication.customerInfo in populateView and never replaced. Every markChanged
     * call compares against its fields, so it is the baseline for deciding whether the user edited
     * anything.
     */
    private CustomerInfoBean customerInfo;//用户个人信息
    /**
     * Local path of a selfie passed in the intent. When it is non-empty, submit queues it for
     * upload with type 0. handleUploadFailure does not clear it, so a rejected selfie is queued
     * again on the next submit.
     */
    private String imagePath;//拍的大头照
    /**
     * Set to true only when the avatar picker returns an image without a QR code, and cleared
     * again by handleUploadFailure. While it is true, submit uploads avatarPath with type 1.
     */
    private boolean avatarChanged = false;//是否换过头像
    /**
     * Album as PhotoBean entries, and the album that is actually sent. updateAlbum, showAlbum and
     * filterLocalAlbum each replace it. An accepted type 3 upload appends to it, and it goes into
     * CustomerBaseExamineInfoEntity.
     */
    private CustomerBaseExamineInfoEntity.AlbumBean albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();//相册
    /**
     * updateSubmitState reads url on this object, so updateAvatar must create it before any update
     * method that calls updateSubmitState runs. populateView keeps that order. A type 1 upload
     * replaces url and md5 with the server values.
     */
    private PhotoBean avatarPhoto;//新头像
    /**
     * Assigned only when an upload of type 0 passes the check. It goes into
     * CustomerInfoAuthentication.
     */
    private PhotoBean uploadedPhoto;//新图片,类型是大头照

    /**
     * Local file of the avatar picked on this screen. It is set to an empty string when the server
     * rejects that avatar. While it is non-empty, updateSubmitState skips the default-image test.
     */
    private String avatarPath;
    /**
     * The field strings hold values as shown on screen, with units, for example "170cm" or "50kg".
     * submitInfo strips the unit before parsing the numbers.
     */
    private String nickname = "";
    private String birthday = "";
    private String city = "";
    private String job = "";
    private String album = "";
    private String height = "";//身高
    private String weight = "";//体重
    private String hip = "";//臀围
    private String waistline = "";//腰围
    private String placesOften = "";
    private String character = "";
    private String signature = "";
    private String chatAbility = "";
    private String placeholder;


    /**
     * Stays null until loadPromptCopy's request succeeds. Until then a click on the status link
     * does nothing.
     */
    private PromptCopyBean promptCopy;

    /**
     * Part of the isAllEdit conjunction, so while it is false the checkbox stays disabled no
     * matter what has been filled.
     */
    private boolean ready = true;

    /**
     * A non-empty value makes submitInfo use the authentication request instead of the plain
     * anchor update.
     */
    private String uploadedImageUrl;//上传通过检查的大头照地址
    /**
     * Compared as strings: "0" is female and "1" is male. Only "1" skips the measurement fields.
     */
    private String sex;//性别

    //<editor-fold desc="选项索引">
    private boolean edited = false;//是否有编辑过信息

    /**
     * These indexes use 0 for nothing chosen. The update methods turn the picked text into 1..n,
     * and submitInfo sends the numbers unchanged inside AnchorBaseInfoDtoEntity.
     */
    private int bustIndex;//罩杯索引
    private int bloodTypeIndex;//血型索引
    private int constellationIndex;//星座索引
    /**
     * Not in display order: "保密" maps to 1 and "单身" maps to 2, as set in updateEmotion.
     */
    private int emotionIndex;//情感索引
    private int acceptDateIndex;//预约时间索引
    //</editor-fold>

    //<editor-fold desc="提交 校验">
    private boolean isAllEdit;//所有未填项是否已填
    /**
     * updateSubmitState recomputes every flag in this group on each call. submit checks them in a
     * fixed order and reports only the first one that is missing.
     */
    private boolean nicknameFilled;
    private boolean avatarFilled;
    private boolean birthdayFilled;
    private boolean cityFilled;
    private boolean emotionFilled;//情感状态
    private boolean bustFilled;//罩杯索引
    private boolean bloodTypeFilled;//血型索引
    private boolean heightFilled;//身高
    private boolean weightFilled;//体重
    private boolean acceptDateFilled;//预约时间
    private boolean hipFilled;//臀围
    private boolean waistlineFilled;//腰围
    private boolean placesFilled;
    private boolean characterFilled;
    private boolean signatureFilled;
    private boolean jobFilled;
    private boolean chatAbilityFilled;
    private boolean albumFilled;
    //</editor-fold>

    private Dialog uploadDialog;//图片上传 等待框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    /**
     * The "type" extra may arrive as a String or an int. For example "2" gives mode 2, while "x"
     * leaves editMode at 0. A missing extra is not a String, so the int lookup runs and falls back
     * to 1.
     */
    @Override
    protected void parseIntent() {
        Intent intent = getIntent();
        Object obj = intent.getSerializableExtra("type");
        if (obj instanceof String) {
            String type = String.valueOf(obj);
            if (TextUtils.isDigitsOnly(type)) {
                editMode = Integer.parseInt(type);
            }
        } else {
            editMode = intent.getIntExtra("type", 1);
        }

        // Only a non-empty path here leads to a selfie upload when the user submits.
        imagePath = intent.getStringExtra("imagePath");//自拍大头照路径

        // The extra rows are shown only in mode 2; in every other mode they are GONE.
        populateView(editMode == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * @param visibility 部分资料项的可见性
     */
    private void populateView(int visibility) {
        // Everything below dereferences customerInfo, so without cached info the screen closes at
        // once.
        customerInfo = MsApplication.customerInfo;
        if (customerInfo == null) {
            finish();
            return;
        }
        LogUtils2.log(TAG, "mCustomerInfoBean = " + customerInfo);

        sex = customerInfo.getSex();//性别 0=女 1=男

        // The same flag decides in onClick whether the nickname editor opens or an explanation is
        // shown.
        if (customerInfo.editNickName) {// 是否可以改昵称
            mInfoTvNickname.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mInfoTvNickname.setTextColor(getResources().getColor(R.color.main_text_grey));
        }

        // setEditVisibility reads customerInfo.sex, so it has to run after the null check above.
        setEditVisibility(visibility);

        //获取文案
        loadPromptCopy();

        if (editMode == 2) {
            mTvTitle.setText(getString(R.string.edit_detail_title));
            mBtnSubmit.setText(getString(R.string.tx_submit_info));
        } else {
            mTvTitle.setText(getString(R.string.edit_info));
            mBtnSubmit.setText(getString(R.string.save));
        }

        // updateSubmitState enables the checkbox only once every required field is filled.
        mCheckbox.setEnabled(false);

        Log.d(TAG, "sex = " + sex);
        // Html.fromHtml lets the string resource carry markup. "0" (female) selects apply_god, and
        // any other value selects the male text.
        mTvApplyGod.setText(Html.fromHtml(getString("0".equals(sex) ? R.string.apply_god : R.string.apply_god_boy)));

        // In detail mode an empty isGod closes the screen, because the status switch below depends
        // on it. Only male users get the status row adjusted.
        if (editMode == 2) {
            if (customerInfo == null || TextUtils.isEmpty(customerInfo.isGod)) {
                finish();
                return;
            }

            if (sex.equals("1")) {
                // isGod "2" and "0" hide the checkbox and show a red status text. "1" hides the
                // row, and "-1" shows it. Any other value leaves the visibility set by
                // setEditVisibility.
                switch (customerInfo.isGod) {
                    case "2":
                        int tip4 = sex.equals("1") ? R.string.already_god_boy : R.string.already_god_girl;
                        mCheckbox.setVisibility(View.GONE);
                        mTvApplyGod.setText(getString(tip4));
                        mTvApplyGod.setTextColor(getResources().getColor(R.color.main_red));
                        mLlTobeGod.setVisibility(View.VISIBLE);
                        break;
                    case "0":
                        mCheckbox.setVisibility(View.GONE);
                        int tip3 = sex.equals("1") ? R.string.god_boy_ing : R.string.god_girl_ing;
                        mTvApplyGod.setText(tip3);
                        mTvApplyGod.setTextColor(getResources().getColor(R.color.main_red));
                        mLlTobeGod.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        mLlTobeGod.setVisibility(View.GONE);
                        break;
                    case "-1":
                        mLlTobeGod.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } else {
                mLlTobeGod.setVisibility(View.GONE);
            }
        }

        // Each field is fed through its update method with the stored value, so markChanged
        // compares a value with itself and edited stays false. updateAvatar must come first,
        // because the later update methods call updateSubmitState, which reads avatarPhoto.
        updateAvatar(customerInfo.photoNew);
        updateNickname(customerInfo.nickNameNew);
        updateBirthday(DateUtils.formatDate(customerInfo.birthday, "yyyy-MM-dd"));
        updateCity(customerInfo.city);
        updateJob(customerInfo.job);
        updateChatAbility(customerInfo.chatTheme);
        updateAlbum(customerInfo.albumNew);

        // A null signature becomes "". markChanged treats null and "" as equal, so this does not
        // count as an edit.
        updateSignature(TextUtils.isEmpty(customerInfo.signature) ? "" : customerInfo.signature, customerInfo.city, "");

        updateEmotion(DateUtils.getEmotionText(customerInfo.emotionStatus));
        updateConstellation(DateUtils.getConstellationText(customerInfo.constellationType));
        updateBloodType(DateUtils.getBloodTypeText(customerInfo.bloodType));
        // A stored 0 means unset and is shown as empty. For example, 170 becomes "170cm", which
        // submitInfo later parses back to 170.
        updateHeight(customerInfo.height == 0 ? "" : customerInfo.height + "cm");
        updateWeight(customerInfo.weight == 0 ? "" : customerInfo.weight + "kg");
        updateBust(DateUtils.getBustText(customerInfo.chestCupType));

        updateHip(customerInfo.hips == 0 ? "" : customerInfo.hips + "cm");
        updateWaistline(customerInfo.waistline == 0 ? "" : customerInfo.waistline + "cm");

        // acceptDateType 0 is unset, 1 is shown as "是", and any other value as "否".
        // updateAcceptDate maps these texts back to 1 and 2.
        if (customerInfo.acceptDateType == 0) {
            updateAcceptDate("");
        } else {
            updateAcceptDate(customerInfo.acceptDateType == 1 ? "是" : "否");
        }
        updatePlacesOften(customerInfo.oftenGoArea);
        updateCharacter(customerInfo.character);

        Log.d(TAG, "mCustomerInfoBean.infoNewStatus = " + customerInfo.infoNewStatus);
        //审核中 认证审核中 提示
        if ("1".equals(customerInfo.infoNewStatus) && ("1".equals(customerInfo.certification) || "0".equals(customerInfo.certification))) {
            // The notice shows while new info is under review and certification is "1" or "0".
            // showMessage with true only opens MainActivity when OK is pressed and does not finish
            // this screen.
            showMessage(getString(R.string.info_is_auditing), true);
        }
    }

    /**
     * Runs asynchronously. On success it keeps the copy for the status link and puts three text
     * fields into the shared customerInfo. The nickname branch of onClick reads
     * nicknamePassCopyWriting from there.
     */
    private void loadPromptCopy() {
        addSubscribe(dataManager.getPromptCopy()
                .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                .compose(RxUtils.RxTransformers.handleResult())
                .subscribeWith(new ApiSubscriber<PromptCopyBean>() {
                    @Override
                    public void onNext(PromptCopyBean cashInfoEntity) {
                        promptCopy = cashInfoEntity;

                        MsApplication.customerInfo.nicknameCopyWriting = promptCopy.nicknameCopyWriting;
                        MsApplication.customerInfo.signatureCopyWriting = promptCopy.signatureCopyWriting;
                        MsApplication.customerInfo.nicknamePassCopyWriting = promptCopy.nicknamePassCopyWriting;
                    }

                }));
    }


    /**
     * 显示或隐藏需要审核的资料项，男性不显示三围
     */
    private void setEditVisibility(int visibility) {
        // One visibility value is applied to every detail-only row. The measurement block is the
        // exception: it is always GONE for sex "1".
        mTvAlbumTips.setVisibility(visibility);
        mTvPhotoTips.setVisibility(visibility);

        mLlTobeGod.setVisibility(visibility);

        mRlEmotion.setVisibility(visibility);
        mRlBloodType.setVisibility(visibility);
        mRlCharacter.setVisibility(visibility);
        mRlHeight.setVisibility(visibility);
        mRlWeight.setVisibility(visibility);

        if ("1".equals(customerInfo.sex)) {
            mLayoutSanwei.setVisibility(View.GONE);
        } else {
            mLayoutSanwei.setVisibility(visibility);
        }
        mRlPlacesOften.setVisibility(visibility);
        mRlReceivedDate.setVisibility(visibility);
    }

    /**
     * 提示弹框 - 弹框消失后 根据情形 跳转首页
     *
     * @param message 提示信息
     */
    private void showMessage(String message, boolean finish) {
        // The finish flag only controls whether MainActivity is started after OK. The dialog is
        // dismissed either way.
        DialogUtils.showAlert(context, message, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                //跳转首页
                if (finish) {
                    startActivity(new Intent(context, MainActivity.class));
                }
            }
        });
    }

    /**
     * 如果实际值与本地不一致，则标记为编辑状态
     *
     * @param actual     实际值
     * @param controlled 本地被控值（控件）
     */
    private void markChanged(String actual, String controlled) {
        // It can only set edited to true and never resets it, so once one field differs the back
        // key asks for confirmation for the rest of the screen. For example, null compared with
        // "abc" sets it, "" compared with null does not, and "A型" compared with "A型" leaves it as
        // it was.
        if (TextUtils.isEmpty(actual)) {
            edited = TextUtils.isEmpty(controlled) ? edited : true;
        } else {
            edited = actual.equals(controlled) ? edited : true;
        }
    }

    /**
     * 更新昵称
     *
     * @param nickname 昵称
     */
    private void updateNickname(String nickname) {
        // The comparison runs before the field is overwritten, so the stored value and not the
        // previous edit is the baseline.
        markChanged(customerInfo.nickNameNew, nickname);

        this.nickname = nickname;
        mInfoTvNickname.setText(nickname);

        updateSubmitState();
    }

    /**
     * 更新相册
     *
     * @param album 相册
     */
    private void updateAlbum(String album) {
        // Compares with the stored album string before this.album is replaced.
        markChanged(customerInfo.albumNew, album);

        this.album = album;

        // Rebuilds albumBean from the string. Each entry gets an empty md5, so later md5 matching
        // in handleUploadFailure never hits these entries.
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        if (DateUtils.isNotEmpty(this.album)) {
            ArrayList<String> albumList = DateUtils.splitToList(this.album);

            albumBean.urls.clear();
            for (String path : albumList) {
                albumBean.urls.add(new PhotoBean("", path));
            }
        }
        // Runs after albumBean is rebuilt, so albumFilled counts the new entries.
        updateSubmitState();
        Log.d(TAG, "mAlbumBean = " + albumBean.urls);

        // A null split result is replaced by an empty list, so the default key can still be
        // inserted when the album is empty.
        List<String> albumList = DateUtils.splitToList(album);
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        LogUtils2.log(TAG, "albumList = " + albumList);
        albumList.add(0, DEFAULT_ALBUM_KEY);
        // A new layout manager and adapter are attached on every call, which replaces whatever
        // list was shown before.
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(context, R.layout.item_album, albumList);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * 展示相册
     */
    private void showAlbum(List<PhotoBean> albumList) {
        // Used after rejected photos are removed. It rebuilds the view from PhotoBeans and leaves
        // the album string and the edited flag alone.
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        albumBean.urls = albumList;
        updateSubmitState();
        Log.d(TAG, "mAlbumBean = " + albumBean.urls);

        List<String> albumUrlList = new ArrayList<>();
        // Only the url of each entry goes to the adapter; md5 values stay in albumBean for the
        // request.
        for (PhotoBean photoBean : albumBean.urls) {
            albumUrlList.add(photoBean.url);
        }
        LogUtils2.log(TAG, "albumList = " + albumUrlList);
        albumUrlList.add(0, DEFAULT_ALBUM_KEY);
        mEditInfoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new EditAlbumAdapter(context, R.layout.item_album, albumUrlList);
        mEditInfoRecycler.setAdapter(albumAdapter);
    }

    /**
     * 更新聊天能力
     *
     * @param chatAbility 聊天能力
     */
    private void updateChatAbility(String chatAbility) {
        // A null result is stored as "", so chatAbilityFilled and the payload never see null.
        markChanged(customerInfo.chatTheme, chatAbility);

        this.chatAbility = TextUtils.isEmpty(chatAbility) ? "" : chatAbility;
        updateSubmitState();

        if (TextUtils.isEmpty(chatAbility)) {
            mTvTagNone.setVisibility(View.VISIBLE);
            mTagLayout.setVisibility(View.GONE);
        } else {
            mTvTagNone.setVisibility(View.GONE);
            mTagLayout.setVisibility(View.VISIBLE);

            List<String> tagList = DateUtils.splitToList(chatAbility);

            // A new TagAdapter is created on each update. It inflates layout_flow_edit once per
            // tag and puts the tag text in it.
            mTagLayout.setAdapter(new TagAdapter(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    String tag = (String) o;
                    return createTagView(parent, position, tag);
                }

                public View createTagView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) View.inflate(context, R.layout.layout_flow_edit,
                            null);
                    tv.setText(tag);
                    return tv;
                }
            });
        }
    }

    /**
     * 显示职业
     *
     * @param job 职业
     */
    private void updateJob(String job) {
        // It does not call updateSubmitState itself, so callers such as pickJob refresh the flags
        // afterwards.
        markChanged(customerInfo.job, job);

        this.job = TextUtils.isEmpty(job) ? "" : job;
        if (!TextUtils.isEmpty(this.job)) {
            mTvJob.setText(this.job);
            mTvJob.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvJob.setText(getString(R.string.please_choose));
            mTvJob.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新城市
     *
     * @param city 城市
     */
    private void updateCity(String city) {
        // Like updateJob, this leaves the flag refresh to its caller, for example the address
        // callback in pickCity.
        markChanged(customerInfo.city, city);

        this.city = TextUtils.isEmpty(city) ? "" : city;
        if (!TextUtils.isEmpty(this.city)) {
            mTvCity.setText(this.city);
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvCity.setText(getString(R.string.please_choose));
            mTvCity.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 设置生日
     *
     * @param birthday 生日
     */
    private void updateBirthday(String birthday) {
        // The stored birthday is formatted the same way as the picker output, so an unchanged date
        // does not count as an edit.
        markChanged(DateUtils.formatDate(customerInfo.birthday, "yyyy-MM-dd"), birthday);

        this.birthday = TextUtils.isEmpty(birthday) ? "" : birthday;
        if (!TextUtils.isEmpty(this.birthday)) {
            mTvBirthday.setText(this.birthday);
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBirthday.setText(getString(R.string.please_choose));
            mTvBirthday.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 设置头像
     *
     * @param photo 头像
     */
    private void updateAvatar(String photo) {
        // A new PhotoBean is created on each call, so an md5 set by an earlier upload is dropped.
        // A URL ending in one of the two default image names shows the update icon instead of the
        // edit icon.
        markChanged(customerInfo.photoNew, photo);

        avatarPhoto = new PhotoBean();
        avatarPhoto.url = photo;
        LogUtils2.print(TAG, "photo = " + photo);

        // ic_no_choose is the placeholder drawable passed to ImageLoader together with the URL.
        ImageLoader.load(context, avatarPhoto.url, R.drawable.ic_no_choose, mIvPic);

        if (!TextUtils.isEmpty(avatarPhoto.url)) {
            if (!avatarPhoto.url.endsWith("ic_default_girl.png") && !avatarPhoto.url.endsWith("ic_default_boy.png")) {
                mIvCamera.setImageResource(R.drawable.ic_edit_photo);
            } else {
                mIvCamera.setImageResource(R.drawable.ic_update_photo);
            }
        } else {
            mIvCamera.setImageResource(R.drawable.ic_update_photo);
        }
    }

    @OnClick({R.id.layout_choose_pic, R.id.info_tv_nickname, R.id.rl_choose_city, R.id.rl_choose_birthday, R.id.rl_choose_job, R.id.rl_chat_ability, R.id.btn_submit, R.id.tv_apply_god, R.id.iv_return, 2131298156})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_pic:
                // The picked image comes back through onActivityResult under REQUEST_AVATAR as the
                // "path" extra.
                ImageSelectActivity.ImageSelectConfig config = new ImageSelectActivity.ImageSelectConfig
                        (true, 1);
                ImageSelectActivity.startForResult(context, config, REQUEST_AVATAR);
                break;
            case R.id.info_tv_nickname:
                // A nickname that can be edited opens NickNameActivity. Otherwise the alert shows
                // the server text from loadPromptCopy, or the local string when that text is empty
                // or has not arrived yet.
                if (customerInfo.editNickName) {
                    jumpForResult(new Intent(context, NickNameActivity.class), REQUEST_NICKNAME);
                } else {
                    DialogUtils.showAlert(context, TextUtils.isEmpty(MsApplication.customerInfo.nicknamePassCopyWriting) ? getString(R.string.cannot_edit_nickname_msg) : MsApplication.customerInfo.nicknamePassCopyWriting, getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
            case R.id.rl_choose_city:
                pickCity();
                break;
            case R.id.rl_choose_birthday:
                pickBirthday();
                break;
            case R.id.rl_choose_job:
                pickJob();
                break;
            case R.id.iv_return:
                goBack();
                break;
            case R.id.rl_chat_ability:
                //展示聊天能力
                String[] chatAbilityArray = getResources().getStringArray(R.array
                        .chat_ability);
                TagActivity.start(context, getString(R.string.chat_ability), chatAbility,
                        chatAbilityArray, 5, REQUEST_CHAT_ABILITY);
                break;
            case R.id.btn_submit:
                //提交
                submit();
                break;
            case R.id.tv_apply_god:
                Intent toBeGodIntent = new Intent(context, WebViewActivity.class);
                // Needs promptCopy, because the page URL comes from it. Sex "1" picks the male URL
                // and title, and anything else the female ones.
                if (promptCopy != null) {
                    toBeGodIntent.putExtra("url", "1".equals(customerInfo.sex) ? promptCopy.goldBoyUrl : promptCopy.goldGirlUrl);
                    toBeGodIntent.putExtra("title", getString("1".equals(customerInfo.sex) ? R.string.god_boy_title : R.string.god_girl_title));
                    jump(toBeGodIntent);
                }
                break;
        }
    }

    /**
     * 提交资料：编辑模式下先校验必填项，有本地图片时先上传图片
     */
    private void submit() {
        // Recomputes the flags first, so the checks below see the current values and not a stale
        // snapshot.
        updateSubmitState();

        //编辑 提交需要验证
        if (editMode == 2) {
            // In detail mode the checks run in this order, and the first failure shows an alert
            // and stops the submit, so nothing is uploaded. Male users always pass the three
            // measurement checks, because updateSubmitState forces those flags to true.
            if (!avatarFilled) {
                showMessage("请设置头像!", false);
                return;
            }
            if (!nicknameFilled) {
                showMessage("请设置昵称!", false);
                return;
            }
            if (!albumFilled) {
                showMessage("请至少上传一张本人相册", false);
                return;
            }
            if (!acceptDateFilled) {
                showMessage("请选择是否接受约会", false);
                return;
            }
            if (!birthdayFilled) {
                showMessage("请选择生日", false);
                return;
            }
            if (!bloodTypeFilled) {
                showMessage("请选择血型", false);
                return;
            }
            if (!characterFilled) {
                showMessage("请选择性格", false);
                return;
            }
            if (!chatAbilityFilled) {
                showMessage("请设置聊天能力", false);
                return;
            }
            if (!cityFilled) {
                showMessage("请选择家乡", false);
                return;
            }
            if (!emotionFilled) {
                showMessage("请选择情感", false);
                return;
            }
            if (!heightFilled) {
                showMessage("请选择身高", false);
                return;
            }
            if (!weightFilled) {
                showMessage("请选择体重", false);
                return;
            }
            if (!placesFilled) {
                showMessage("请选择常去的场所", false);
                return;
            }
            if (!jobFilled) {
                showMessage("请选择职业", false);
                return;
            }
            if (!signatureFilled) {
                showMessage("请填写个性签名", false);
                return;
            }
            if (!bustFilled) {
                showMessage("请选择罩杯", false);
                return;
            }
            if (!hipFilled) {
                showMessage("请选择臀围", false);
                return;
            }
            if (!waistlineFilled) {
                showMessage("请选择腰围", false);
                return;
            }
        }

        //需要上传的图
        ArrayList<OssUploadBean> uploadList = new ArrayList<>();
        // Upload types are 0 for the selfie, 1 for the avatar and 3 for album photos. uploadImages
        // and handleUploadFailure branch on the same numbers.
        if (!TextUtils.isEmpty(imagePath)) {//有新自拍大头照
            Log.d(TAG, "有自拍审核");
            uploadList.add(new OssUploadBean(imagePath, 0));

            Log.d(TAG, "mImagePath = " + imagePath);
        }
        if (avatarChanged) {//有新头像
            Log.d(TAG, "有新头像");
            uploadList.add(new OssUploadBean(avatarPath, 1));

            Log.d(TAG, "mAvatarPath = " + avatarPath);
        }

        // filterLocalAlbum also rebuilds albumBean with only the remote entries. For an album with
        // one remote URL and one local path, albumBean keeps the URL and the path is queued here;
        // its server URL is appended after the upload, so the remote photos come first.
        if (DateUtils.isNotEmpty(album)) {//验证本地相册是否有本地图
            ArrayList<String> list = filterLocalAlbum(album);
            if (list.size() != 0) {
                Log.d(TAG, "有新相册");
                for (String path : list) {
                    uploadList.add(new OssUploadBean(path, 3));
                    Log.d(TAG, "path = " + path);
                }
            }
        }

        Log.d(TAG, "上传list = " + uploadList);
        // With nothing to upload, the info is sent directly using the current avatarPhoto and
        // albumBean.
        if (uploadList.size() != 0) {
            uploadImages(uploadList);
        } else {
            submitInfo();
        }
    }

    /**
     * 更新 提交按钮状态
     */
    private void updateSubmitState() {
        // Each flag is derived only from the current fields, so calling this at any time is
        // idempotent. The one prerequisite is that updateAvatar has already created avatarPhoto.
        nicknameFilled = DateUtils.isNotEmpty(nickname);
        avatarFilled = DateUtils.isNotEmpty(avatarPhoto.url);
        // A stored default avatar does not count as filled unless a local avatar has been picked.
        // avatarPhoto.url keeps the old default until the upload returns, so the non-empty
        // avatarPath is what marks it as filled.
        if (DateUtils.isEmpty(avatarPath) && !TextUtils.isEmpty(avatarPhoto.url) && (avatarPhoto.url.endsWith("ic_default_girl.png") || avatarPhoto.url.endsWith("ic_default_boy.png"))) {//需要判断是否还是默认图
            avatarFilled = false;
        }
        // Counts PhotoBean entries rather than the album string, so photos restored through
        // showAlbum count as well.
        albumFilled = albumBean.urls.size() != 0;
        birthdayFilled = DateUtils.isNotEmpty(birthday);
        cityFilled = DateUtils.isNotEmpty(city);
        emotionFilled = emotionIndex != 0;
        jobFilled = DateUtils.isNotEmpty(job);
        bloodTypeFilled = bloodTypeIndex != 0;
        heightFilled = DateUtils.isNotEmpty(height);
        weightFilled = DateUtils.isNotEmpty(weight);
        acceptDateFilled = acceptDateIndex != 0;
        placesFilled = DateUtils.isNotEmpty(placesOften);
        characterFilled = DateUtils.isNotEmpty(character);
        chatAbilityFilled = DateUtils.isNotEmpty(chatAbility);
        signatureFilled = DateUtils.isNotEmpty(signature);
        // The three measurement flags are forced true for sex "1". Any other sex value has to fill
        // them.
        if ("1".equals(sex)) {//男不需要三维
            bustFilled = true;
            waistlineFilled = true;
            hipFilled = true;
        } else {
            bustFilled = bustIndex != 0;
            waistlineFilled = DateUtils.isNotEmpty(waistline);
            hipFilled = DateUtils.isNotEmpty(hip);
        }

        // Constellation has no flag in this conjunction, so it is never required.
        isAllEdit = nicknameFilled && avatarFilled && cityFilled && bustFilled && albumFilled && emotionFilled && ready && birthdayFilled && bloodTypeFilled &&
                heightFilled && waistlineFilled && jobFilled && weightFilled && acceptDateFilled && placesFilled && characterFilled && chatAbilityFilled && signatureFilled && hipFilled;
        Log.d(TAG, "isAllEdit = " + isAllEdit);

        // While the checkbox is disabled it cannot be ticked, and submitInfo reads isChecked to
        // decide isGod.
        mCheckbox.setEnabled(isAllEdit);
    }

    /**
     * 过滤出本地相册
     *
     * @param album 相册
     * @return 本地相册列表
     */
    public ArrayList filterLocalAlbum(String album) {
        // Entries that do not start with "http" are treated as local files and returned for
        // upload. Entries that do start with it go back into a fresh albumBean with an empty md5.
        // The return type is a raw ArrayList whose elements are Strings.
        ArrayList<String> albumList = DateUtils.splitToList(album);
        ArrayList<String> localAlbumList = new ArrayList<>();
        albumBean = new CustomerBaseExamineInfoEntity.AlbumBean();
        for (int i = 0; i < albumList.size(); i++) {
            String path = albumList.get(i);
            if (path.indexOf("http") != 0) {
                localAlbumList.add(path);
            } else {
                albumBean.urls.add(new PhotoBean("", path));
            }
        }
        Log.d(TAG, "原本存在的相册url = " + albumBean.urls);

        return localAlbumList;
    }

    /**
     * Compares with the stored hips rendered as "<n>cm", or "" when the stored value is 0, which
     * is the same form the picker strings are shown in.
     */
    private void updateHip(String string) {
        markChanged(customerInfo.hips == 0 ? "" : customerInfo.hips + "cm", string);
        this.hip = string;
        if (!TextUtils.isEmpty(this.hip)) {
            mTvHip.setText(this.hip);
            mTvHip.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvHip.setText(getString(R.string.please_choose));
            mTvHip.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 选择城市
     */
    private void pickCity() {
        // The picker hides the county level and the three named top-level entries. execute
        // receives "广东" and "深圳" as its two starting arguments.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideCounty(true);
        task.setHideProvince("全国");
        task.setHideProvince("港澳台");
        task.setHideProvince("海外");
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtils.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The result is the province name, a space and the formatted city name. For
                // example, province "广东" with a formatted city "深圳" gives "广东 深圳".
                String temp = DateUtils.formatCityName(city.getAreaName());
                // Setting the field before updateCity is harmless, because markChanged compares
                // against customerInfo.city and not this field.
                EditInfoActivity.this.city = province.getAreaName() + " " + temp;

                updateCity(EditInfoActivity.this.city);
                updateSubmitState();
            }
        });
        task.execute("广东", "深圳");
    }

    /**
     * 选择生日
     */
    private void pickBirthday() {
        DatePicker picker = PickerFactory.createDatePicker(context);
        // An empty birthday starts the picker at 1990-01-01. Otherwise the birthday is split on
        // "-" as year, month and day. If that fails to parse, the picker keeps its own default.
        if (TextUtils.isEmpty(birthday)) {
            picker.setSelectedItem(1990, 1, 1);
        } else {
            String[] birthdays = birthday.split("-");
            try {
                picker.setSelectedItem(Integer.parseInt(birthdays[0]), Integer.parseInt(birthdays[1]),
                        Integer.parseInt(birthdays[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored as year-month-day joined by "-", using the strings exactly as the picker
                // returns them. pickBirthday splits the same form back on the next opening.
                birthday = year + "-" + month + "-" + day;
                updateBirthday(birthday);
                updateSubmitState();
            }
        });
        picker.show();
    }

    /**
     * 选择职业
     */
    private void pickJob() {
        // The picker returns three levels, but only the second level's name is saved as the job.
        // The first and second are logged, and the third is not used.
        LinkagePicker picker = PickerFactory.createJobPicker(context);
        picker.setOnPickListener(new LinkagePicker.OnPickListener() {
            @Override
            public void onPicked(Object first, Object second, Object third) {
                JobFirst firstJob = (JobFirst) first;
                JobSecond secondJob = (JobSecond) second;
                JobThrid thirdJob = (JobThrid) third;
                Log.d(TAG, "first = " + firstJob.getName() + ",second = " + secondJob.getName());

                updateJob(secondJob.getName());
                updateSubmitState();
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_AVATAR:
                    //头像
                    String path = data.getStringExtra("path");
                    Log.d(TAG, "avatarPath = " + path);

                    // Any QR text found in the chosen image rejects it with a toast, and the
                    // previous avatar and flags stay as they were.
                    Result result = QrCodeUtils.decodeImage(path);
                    if (result != null && !TextUtils.isEmpty(result.getText())) {
                        ToastUtils.show(getString(R.string.contain_qr_code));
                    } else {
                        // Only the local preview and flags change here; avatarPhoto.url keeps its
                        // old value until the upload in submit replaces it.
                        avatarPath = path;
                        ImageLoader.load(context, avatarPath, R.drawable.ic_no_choose, mIvPic);
                        avatarChanged = true;
                        edited = true;

                        updateSubmitState();
                    }

                    break;
                case REQUEST_ALBUM:
                    //相册
                    String albumPaths = data.getStringExtra("album");
                    // updateAlbum compares, stores and redraws the whole album from the returned
                    // string.
                    updateAlbum(albumPaths);
                    break;
                case REQUEST_NICKNAME:
                    //昵称
                    updateNickname(data.getStringExtra("nickname"));
                    break;
                case REQUEST_CHAT_ABILITY:
                    //聊天能力
                    updateChatAbility(data.getStringExtra("selectedTags"));
                    break;
                case REQUEST_CHARACTER:
                    //性格
                    updateCharacter(data.getStringExtra("selectedTags"));
                    break;
                case REQUEST_PLACES:
                    //常去的地方
                    updatePlacesOften(data.getStringExtra("selectedTags"));
                    break;
                case REQUEST_SIGNATURE:
                    String signature = data.getStringExtra("signature");
                    String city = data.getStringExtra("city");
                    String province = data.getStringExtra("province");
                    updateSignature(signature, city, province);
                    break;
            }
        }
    }

    /**
     * 更新个性签名
     *
     * @param sign     个性签名
     * @param city     城市
     * @param province 省份
     */
    private void updateSignature(String sign, String city, String province) {
        // Compares with the stored signature, so returning the same text leaves edited unchanged.
        markChanged(customerInfo.signature, sign);

        this.signature = sign;
        if (!TextUtils.isEmpty(signature)) {
            mTvSignatureNone.setText(sign);
            mTvSignatureNone.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvSignatureNone.setText(getString(R.string.signature_hint));
            mTvSignatureNone.setTextColor(getResources().getColor(R.color.main_text_grey));
        }

        updateSubmitState();
    }

    /**
     * 更新性格
     *
     * @param character 性格
     */
    private void updateCharacter(String character) {
        markChanged(customerInfo.character, character);

        // The flags are refreshed before the tag views are rebuilt, so characterFilled already
        // reflects the new value.
        this.character = character;

        updateSubmitState();
        if (TextUtils.isEmpty(this.character)) {
            mTvCharacterNone.setVisibility(View.VISIBLE);
            mTagLayoutCharacter.setVisibility(View.GONE);
        } else {
            mTvCharacterNone.setVisibility(View.GONE);
            mTagLayoutCharacter.setVisibility(View.VISIBLE);

            List<String> tagList = DateUtils.splitToList(this.character);
            mTagLayoutCharacter.setAdapter(new TagAdapter(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (String) o);
                }

                public View createTagView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) View.inflate(context, R.layout.layout_flow_edit,
                            null);
                    tv.setText(tag);
                    return tv;
                }
            });
        }
    }

    /**
     * 更新常去的地方
     *
     * @param placesOften 常去的地方
     */
    private void updatePlacesOften(String placesOften) {
        markChanged(customerInfo.oftenGoArea, placesOften);

        // Stored as given; an empty or null value shows the "none" text and hides the tag layout.
        this.placesOften = placesOften;

        updateSubmitState();
        if (TextUtils.isEmpty(this.placesOften)) {
            mTvPlaceOftenNone.setVisibility(View.VISIBLE);
            mTagLayoutPlace.setVisibility(View.GONE);
        } else {
            mTvPlaceOftenNone.setVisibility(View.GONE);
            mTagLayoutPlace.setVisibility(View.VISIBLE);

            List<String> tagList = DateUtils.splitToList(this.placesOften);
            mTagLayoutPlace.setAdapter(new TagAdapter(tagList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (String) o);
                }

                public View createTagView(FlowLayout parent, int position, String tag) {
                    TextView tv = (TextView) View.inflate(context, R.layout.layout_flow_edit,
                            null);
                    tv.setText(tag);
                    return tv;
                }
            });
        }
    }

    //======================================== 图片上传、检查、提交审核 ========================================
    /**
     * 上传图片：上传图片组，包括 自拍照，或者大头照，或者相册图片
     *
     * @param ossUploadBeans 待上传的图片
     */
    private void uploadImages(ArrayList<OssUploadBean> ossUploadBeans) {
        //展示dialog
        uploadDialog = DialogUtils.showLoading(context, "正在上传图片...", false);

        // Uploads and checks run on the io scheduler, and results are handled on the main thread,
        // where the views and fields are touched.
        addSubscribe(new ImageUploader().uploadAndCheck(ossUploadBeans, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> imImageInfoBeans) throws Exception {
                        LogUtils2.log(TAG, "上传完成imImageInfoBeans = " + JSONArray.toJSONString(imImageInfoBeans));

                        List<IMImageInfoBean> faultImImageInfoBeans = new ArrayList<>();//错误的图片列表
                        // Every result is applied or collected. An accepted avatar, album photo or
                        // selfie is written into state even when another image in the same batch
                        // is rejected.
                        for (IMImageInfoBean imImageInfoBean : imImageInfoBeans) {
                            PhotoBean photoBean = new PhotoBean(imImageInfoBean.imageMd5, imImageInfoBean.imageUrl);
                            // A result passes only when it has no QR code text and isCheck is
                            // exactly 1. Anything else, including network failures, goes to the
                            // fault list.
                            if (TextUtils.isEmpty(imImageInfoBean.qrCode) && imImageInfoBean.isCheck == 1) {
                                if (imImageInfoBean.upLoadType == 1) {//返回的是新头像
                                    avatarPhoto.url = imImageInfoBean.imageUrl;
                                    avatarPhoto.md5 = imImageInfoBean.imageMd5;
                                } else if (imImageInfoBean.upLoadType == 3) {//返回的是新相册
                                    albumBean.urls.add(photoBean);
                                } else if (imImageInfoBean.upLoadType == 0) {//返回的是新大头照
                                    uploadedImageUrl = imImageInfoBean.imageUrl;
                                    uploadedPhoto = new PhotoBean(imImageInfoBean.imageMd5, imImageInfoBean.imageUrl);
                                }
                            } else {//返回的是错误的
                                faultImImageInfoBeans.add(imImageInfoBean);
                            }
                        }

                        DialogUtils.dismiss(uploadDialog);
                        // The info is sent only when every image passed. Otherwise nothing is
                        // submitted, and the user has to press submit again.
                        if (faultImImageInfoBeans.size() == 0) {//没有错误的 直接提交
                            submitInfo();
                        } else {//有错误的 只处理第一张
                            // Only the first rejected image is handled, and the others in the list
                            // are ignored for this round.
                            IMImageInfoBean faultIMImageInfoBean = faultImImageInfoBeans.get(0);

                            if (!TextUtils.isEmpty(faultIMImageInfoBean.qrCode)) {
                                handleUploadFailure(faultIMImageInfoBean);
                            } else {//网络原因
                                // isCheck -100 and an empty imageUrl only show a toast. Any other
                                // failure with a URL goes through handleUploadFailure, like the
                                // QR-code case.
                                if (faultIMImageInfoBean.isCheck == -100) {
                                    ToastUtils.show("网络原因上传失败，请重新上传！isCheck == -100");
                                } else {
                                    if (TextUtils.isEmpty(faultIMImageInfoBean.imageUrl)) {
                                        ToastUtils.show("网络原因上传失败，请重新上传！imageUrl == null");
                                    } else {
                                        handleUploadFailure(faultIMImageInfoBean);
                                    }
                                }

                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    // A stream error dismisses the dialog and shows the throwable's message; state
                    // is left as it was after the previous step.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtils.dismiss(uploadDialog);
                        ToastUtils.show(throwable.getMessage());
                    }
                }));

    }

    /**
     * 处理上传失败的情况：1.重新展示头像 2.删除相册中违规的图片
     *
     * @param faultIMImageInfoBean 失败bean
     */
    private void handleUploadFailure(IMImageInfoBean faultIMImageInfoBean) {
        // Reverting the avatar clears avatarPath and avatarChanged, so the rejected file is not
        // uploaded again. updateAvatar then puts the stored photo back on screen. Upload type 0
        // (selfie) only shows a toast.
        if (faultIMImageInfoBean.upLoadType == 1) {//头像
            avatarChanged = false;
            avatarPath = "";
            updateAvatar(customerInfo.photoNew);

            ToastUtils.show("头像违规已被删除，请重新选取或提交！");
        } else if (faultIMImageInfoBean.upLoadType == 3) {//相册
            // Removes every album entry whose md5 equals the rejected one. Entries built from
            // strings have an empty md5, so only uploaded photos can match.
            Iterator<PhotoBean> iterator = albumBean.urls.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().md5.equals(faultIMImageInfoBean.imageMd5)) {
                    iterator.remove();
                }
            }
            // Redraws the list from the remaining PhotoBeans without going through the album
            // string.
            showAlbum(albumBean.urls);
            // albumBean now holds the album; with an empty string submit() keeps it as it is.
            album = "";

            ToastUtils.show("相册违规图片已被删除，请重新选取或提交！");
        } else if (faultIMImageInfoBean.upLoadType == 0) {//大头照
            // The selfie path is kept, so the same file is queued again on the next submit unless
            // a new path is supplied.
            ToastUtils.show("自拍照违规，请重新拍摄后提交！");
        }
    }

    /**
     * 提交资料
     */
    private void submitInfo() {
        // updateNickname("") redraws the field and refreshes the flags before the toast. It may
        // also mark the screen as edited, because "" differs from a stored nickname.
        if (TextUtils.isEmpty(nickname)) {
            updateNickname("");//刷新提交状态
            ToastUtils.show("请重新设置昵称");
            return;
        }

        // These two parts go into every request: reviewed items (album, nickname, avatar,
        // signature) and base info (birthday, chat ability, city, job).
        CustomerBaseExamineInfoEntity customerBaseExamineInfo = new CustomerBaseExamineInfoEntity(albumBean, nickname, avatarPhoto, signature);
        CustomerBaseInfoDtoEntity customerBaseInfoDto = new CustomerBaseInfoDtoEntity(birthday, chatAbility, city, job);
        if (editMode == 2) {
            int hip = 0;
            int waistline = 0;
            // For sex "0" the strings are parsed without "cm", so "88cm" becomes 88. If hip fails
            // to parse, waistline is not parsed either and both stay 0. Every other sex sends a
            // fixed 70 for both.
            if ("0".equals(sex)) {
                try {
                    hip = Integer.parseInt(this.hip.replace("cm", ""));
                    waistline = Integer.parseInt(this.waistline.replace("cm", ""));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                hip = 70;
                waistline = 70;
            }

            int height = 0;
            int weight = 0;
            // An empty string sends 0, and "170cm" becomes 170. If height fails to parse, weight
            // stays 0 even when it is valid.
            try {
                height = TextUtils.isEmpty(this.height) ? 0 : Integer.parseInt(this.height.replace("cm", ""));
                weight = TextUtils.isEmpty(this.weight) ? 0 : Integer.parseInt(this.weight.replace("kg", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            AnchorBaseInfoDtoEntity customerInfoAnchorDto = new AnchorBaseInfoDtoEntity(bustIndex, character, emotionIndex, hip, waistline, constellationIndex, weight, acceptDateIndex, bloodTypeIndex, placesOften, height);
            // The checkbox state is sent as 1 or 0. updateSubmitState only lets it be ticked once
            // every required field is filled.
            int isGod = mCheckbox.isChecked() ? 1 : 0;

            // With no accepted selfie URL the plain anchor update is sent. With one, the
            // authentication request also carries uploadedPhoto.
            if (TextUtils.isEmpty(uploadedImageUrl)) {//无自拍审核
                CustomerInfoAnchor mCustomerInfoAnchor = new CustomerInfoAnchor(customerBaseExamineInfo, customerBaseInfoDto, customerInfoAnchorDto, isGod);
                LogUtils2.log(TAG, "聊主修改资料 = " + JSONObject.toJSONString(mCustomerInfoAnchor));
                addSubscribe(dataManager.updateAnchorInfo(mCustomerInfoAnchor)
                        .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                        .subscribeWith(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                // These requests skip the handleResult transformer, so the raw
                                // HttpResponse arrives here and onUpdateResponse reads its code.
                                onUpdateResponse((HttpResponse<UpdateUserInfo>) data);
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                            }
                        }));
            } else {//有自拍审核
                CustomerInfoAuthentication mCustomerInfoAuthentication = new CustomerInfoAuthentication(customerBaseExamineInfo, customerBaseInfoDto, uploadedPhoto, isGod, customerInfoAnchorDto);
                LogUtils2.log(TAG, "聊主认证加修改资料 = " + JSONObject.toJSONString(mCustomerInfoAuthentication));
                addSubscribe(dataManager.updateAuthenticationInfo(mCustomerInfoAuthentication)
                        .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                        .subscribeWith(new ApiSubscriber(context) {
                            @Override
                            public void onNext(Object data) {
                                onUpdateResponse((HttpResponse<UpdateUserInfo>) data);
                            }

                            @Override
                            protected void onError(ApiException e) {
                                super.onError(e);
                            }
                        }));
            }
        } else {
            // Basic mode sends only the reviewed items and the base info, and no measurements or
            // status.
            CustomerInfoUpdateDto mCustomerInfoUpdate = new CustomerInfoUpdateDto(customerBaseExamineInfo, customerBaseInfoDto);
            LogUtils2.log(TAG, "普通用户资料 = " + JSONObject.toJSONString(mCustomerInfoUpdate));
            addSubscribe(dataManager.updateCustomerInfo(mCustomerInfoUpdate)
                    .compose(RxUtils.RxTransformers.rxSchedulerHelper())
                    .subscribeWith(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object data) {
                            onUpdateResponse((HttpResponse<UpdateUserInfo>) data);
                        }
                    }));
        }
    }

    /**
     * 个人资料响应
     */
    private void onUpdateResponse(HttpResponse<UpdateUserInfo> result) {
        // Code 0 shows the message from the response data, and any other code shows the response
        // message. Both paths end in the same dialog, which leaves the screen.
        if (result.getCode() == 0) {
            showResultDialog(result.getData().msg);
        } else {
            showResultDialog(result.getMessage());
        }
    }

    /**
     * Concatenating with "" turns a null message into the text "null" rather than failing.
     * Pressing OK opens MainActivity and finishes this screen.
     */
    private void showResultDialog(String message) {
        try {
            DialogUtils.showAlert(context, "" + message, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }
    }

    @OnClick({R.id.rl_received_date, R.id.rl_blood_type, R.id.rl_constellation, R.id.rl_emotion, R.id.rl_height, R.id.rl_weight, R.id.rl_Hip, R.id.rl_waistline, R.id.rl_places_often, R.id.rl_character, R.id.rl_bust, R.id.rl_signature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The current signature is passed as "content". The result returns under
            // REQUEST_SIGNATURE with signature, city and province extras.
            case R.id.rl_signature:
                Intent intent = new Intent(context, SignatureActivity.class);
                intent.putExtra("content", signature);
                jumpForResult(intent, REQUEST_SIGNATURE);

                break;
            case R.id.rl_places_often://常去的地方
                String[] placesArray = getResources().getStringArray(R.array.places_often);
                TagActivity.start(context, getString(R.string.choose_places_often), placesOften, placesArray, 5, REQUEST_PLACES);
                break;
            case R.id.rl_character://性格
                String[] characterArray = getResources().getStringArray(R.array.character);
                TagActivity.start(context, getString(R.string.choose_character), character,
                        characterArray, 5, REQUEST_CHARACTER);
                break;
            case R.id.rl_received_date://可接约会
                String[] receiveDateArray = getResources().getStringArray(R.array.receive_date);
                // Each option picker follows the same pattern: the picked text goes to its update
                // method, and then updateSubmitState refreshes the flags, because those update
                // methods do not refresh them.
                OptionPicker pickerReceivedDate = PickerFactory.createOptionPicker(context, receiveDateArray);
                pickerReceivedDate.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateAcceptDate(item);
                        updateSubmitState();
                    }
                });
                pickerReceivedDate.show();
                break;
            case R.id.rl_bust:
                String[] bustArray = getResources().getStringArray(R.array.bust);
                OptionPicker pickerBust = PickerFactory.createOptionPicker(context, bustArray);
                pickerBust.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateBust(item);
                        updateSubmitState();
                    }
                });
                pickerBust.show();
                break;
            case R.id.rl_waistline:
                String[] waistlineArray = getResources().getStringArray(R.array.waistline);
                OptionPicker pickerWaistline = PickerFactory.createOptionPicker(context, waistlineArray);
                pickerWaistline.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateWaistline(item);
                        updateSubmitState();
                    }
                });
                pickerWaistline.show();
                break;
            case R.id.rl_Hip:
                String[] hipArray = getResources().getStringArray(R.array.hip);
                OptionPicker pickerHip = PickerFactory.createOptionPicker(context, hipArray);
                pickerHip.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateHip(item);
                        updateSubmitState();
                    }
                });
                pickerHip.show();
                break;
            case R.id.rl_weight:
                String[] weightArray = getResources().getStringArray(R.array.weight);
                OptionPicker pickerWeight = PickerFactory.createOptionPicker(context, weightArray);
                pickerWeight.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateWeight(item);
                        updateSubmitState();
                    }
                });
                pickerWeight.show();
                break;
            case R.id.rl_height:
                String[] heightArray = getResources().getStringArray(R.array.height);
                OptionPicker pickerHeight = PickerFactory.createOptionPicker(context, heightArray);
                pickerHeight.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateHeight(item);
                        updateSubmitState();
                    }
                });
                pickerHeight.show();
                break;
            case R.id.rl_emotion:
                String[] emotionArray = getResources().getStringArray(R.array.emotion);
                OptionPicker pickerEmotion = PickerFactory.createOptionPicker(context, emotionArray);
                pickerEmotion.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateEmotion(item);
                        updateSubmitState();
                    }
                });
                pickerEmotion.show();
                break;
            case R.id.rl_constellation:
                String[] constellationArray = getResources().getStringArray(R.array
                        .constellation);
                OptionPicker pickerConstellation = PickerFactory.createOptionPicker(context, constellationArray);
                pickerConstellation.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateConstellation(item);
                        updateSubmitState();
                    }
                });
                pickerConstellation.show();
                break;
            case R.id.rl_blood_type:
                String[] bloodTypeArray = getResources().getStringArray(R.array
                        .blood_type);
                OptionPicker pickerBloodType = PickerFactory.createOptionPicker(context, bloodTypeArray);
                pickerBloodType.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        updateBloodType(item);
                        updateSubmitState();
                    }
                });
                pickerBloodType.show();
                break;
        }
    }

    /**
     * 更新接受约会
     */
    private void updateAcceptDate(String item) {
        // "是" maps to 1 and "否" maps to 2. Any other text, such as the "" used when the stored
        // type is 0, leaves acceptDateIndex unchanged.
        markChanged(customerInfo.acceptDateType == 0 ? "" : (customerInfo.acceptDateType == 1 ? "是" : "否"), item);

        switch (item) {
            case "是":
                acceptDateIndex = 1;
                break;
            case "否":
                acceptDateIndex = 2;
                break;
        }

        if (!TextUtils.isEmpty(item)) {
            mTvReceivedDate.setText(item);
            mTvReceivedDate.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvReceivedDate.setText(getString(R.string.please_choose));
            mTvReceivedDate.setTextColor(getResources().getColor(R.color.main_text_grey));
        }

    }

    /**
     * 更新腰围
     */
    private void updateWaistline(String item) {
        // The waistline picker's strings are compared with the stored value rendered as "<n>cm".
        // submitInfo later strips "cm" from them.
        markChanged(customerInfo.waistline == 0 ? "" : customerInfo.waistline + "cm", item);

        this.waistline = item;
        if (!TextUtils.isEmpty(waistline)) {
            mTvWaistline.setText(waistline);
            mTvWaistline.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvWaistline.setText(getString(R.string.please_choose));
            mTvWaistline.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新罩杯
     */
    private void updateBust(String item) {
        markChanged(DateUtils.getBustText(customerInfo.chestCupType), item);

        // "A杯" to "F杯" map to 1 to 6. Text that is not listed, including "", leaves bustIndex
        // unchanged, so bustFilled stays false when nothing was ever picked.
        switch (item) {
            case "A杯":
                bustIndex = 1;
                break;
            case "B杯":
                bustIndex = 2;
                break;
            case "C杯":
                bustIndex = 3;
                break;
            case "D杯":
                bustIndex = 4;
                break;
            case "E杯":
                bustIndex = 5;
                break;
            case "F杯":
                bustIndex = 6;
                break;
        }

        if (!TextUtils.isEmpty(item)) {
            mTvBust.setText(item);
            mTvBust.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBust.setText(getString(R.string.please_choose));
            mTvBust.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新体重
     */
    private void updateWeight(String item) {
        markChanged(customerInfo.weight == 0 ? "" : customerInfo.weight + "kg", item);

        this.weight = item;
        if (!TextUtils.isEmpty(weight)) {
            mTvWeight.setText(weight);
            mTvWeight.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvWeight.setText(getString(R.string.please_choose));
            mTvWeight.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新身高
     */
    private void updateHeight(String item) {
        markChanged(customerInfo.height == 0 ? "" : customerInfo.height + "cm", item);

        this.height = item;
        if (!TextUtils.isEmpty(height)) {
            mTvHeight.setText(height);
            mTvHeight.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvHeight.setText(getString(R.string.please_choose));
            mTvHeight.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新血型
     *
     * @param item 血型
     */
    private void updateBloodType(String item) {
        markChanged(DateUtils.getBloodTypeText(customerInfo.bloodType), item);

        // The five listed texts map to 1 to 5. Any other text leaves the index as it was, so an
        // unset blood type keeps 0 and fails bloodTypeFilled.
        switch (item) {
            case "A型":
                bloodTypeIndex = 1;
                break;
            case "B型":
                bloodTypeIndex = 2;
                break;
            case "O型":
                bloodTypeIndex = 3;
                break;
            case "AB型":
                bloodTypeIndex = 4;
                break;
            case "其他":
                bloodTypeIndex = 5;
                break;
        }

        if (!TextUtils.isEmpty(item)) {
            mTvBloodType.setText(item);
            mTvBloodType.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvBloodType.setText(getString(R.string.please_choose));
            mTvBloodType.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新星座
     */
    private void updateConstellation(String item) {
        markChanged(DateUtils.getConstellationText(customerInfo.constellationType), item);

        // The twelve signs map to 1 to 12 in the order listed. Constellation is sent but is not
        // part of the required flags.
        switch (item) {
            case "白羊座":
                constellationIndex = 1;
                break;
            case "金牛座":
                constellationIndex = 2;
                break;
            case "双子座":
                constellationIndex = 3;
                break;
            case "巨蟹座":
                constellationIndex = 4;
                break;
            case "狮子座":
                constellationIndex = 5;
                break;
            case "处女座":
                constellationIndex = 6;
                break;
            case "天秤座":
                constellationIndex = 7;
                break;
            case "天蝎座":
                constellationIndex = 8;
                break;
            case "射手座":
                constellationIndex = 9;
                break;
            case "摩羯座":
                constellationIndex = 10;
                break;
            case "水瓶座":
                constellationIndex = 11;
                break;
            case "双鱼座":
                constellationIndex = 12;
                break;
        }

        if (!TextUtils.isEmpty(item)) {
            mTvConstellation.setText(item);
            mTvConstellation.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvConstellation.setText(getString(R.string.please_choose));
            mTvConstellation.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    /**
     * 更新情感
     *
     * @param item 情感
     */
    private void updateEmotion(String item) {
        markChanged(DateUtils.getEmotionText(customerInfo.emotionStatus), item);

        // Unlisted text leaves emotionIndex unchanged, so an unset emotion keeps 0 and
        // emotionFilled stays false.
        switch (item) {
            case "单身":
                emotionIndex = 2;
                break;
            case "保密":
                emotionIndex = 1;
                break;
            case "恋爱中":
                emotionIndex = 3;
                break;
            case "已婚":
                emotionIndex = 4;
                break;
            case "离异":
                emotionIndex = 5;
                break;
            case "同性":
                emotionIndex = 6;
                break;
        }

        if (!TextUtils.isEmpty(item)) {
            mTvEmotion.setText(item);
            mTvEmotion.setTextColor(getResources().getColor(R.color.main_text_black));
        } else {
            mTvEmotion.setText(getString(R.string.please_choose));
            mTvEmotion.setTextColor(getResources().getColor(R.color.main_text_grey));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so leaving always goes through goBack and its
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听返回键，如果没有编辑信息可以直接退出，如果编辑信息就需要弹框确定退出
     */
    private void goBack() {
        // With any edit recorded, a confirm dialog offers to exit, which finishes the screen, or
        // to continue editing, which only closes the dialog. Without edits the screen finishes at
        // once.
        if (edited) {
            DialogUtils.showConfirm(context, getString(R.string.ensure_edit_back), getString(R.string.exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EditInfoActivity.this.finish();
                }
            }, getString(R.string.continue_edit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            finish();
        }
    }
}
