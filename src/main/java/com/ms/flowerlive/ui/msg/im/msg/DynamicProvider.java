/*
 * Renders a DynamicMessage as a centred chat item with no portrait. The item shows either a topic
 * line or a post card with a photo, title and publish time. newView inflates the layout once and
 * caches its views in a ViewHolder tag. bindView reuses that holder for each message, so every
 * branch must reset the visibility and colour it changes. getContentSummary builds the
 * conversation-list preview, and onItemClick opens the post's detail screen.
 */
package com.ms.flowerlive.ui.msg.im.msg;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.trend.activity.TrendDetailActivity;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.imageloader.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 动态消息
 */
@ProviderTag(messageContent = DynamicMessage.class, showPortrait = false, centerInHorizontal = true)
public class DynamicProvider extends IContainerItemProvider.MessageProvider<DynamicMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.mLlChatThemeContainer = (LinearLayout) view.findViewById(R.id.ll_chat_theme_container);
        holder.mTvChatLeft = (TextView) view.findViewById(R.id.tv_chat_theme_left);
        holder.mTvChatRight = (TextView) view.findViewById(R.id.tv_chat_theme_right);

        holder.mLlChatDynamicContainer = (LinearLayout)view.findViewById(R.id.ll_dynamic_container);
        holder.mIvDynamicPhoto = (ImageView)view.findViewById(R.id.iv_dynamic_photo);
        holder.mTvDynamicTitle = (TextView)view.findViewById(R.id.tv_dynamic_title);
        // Saves the title's colours as inflated, so bindView can restore them on a reused view
        // that an audio post earlier turned red.
        holder.mDynamicTitleColors = holder.mTvDynamicTitle.getTextColors();
        holder.mTvDynamicTime = (TextView)view.findViewById(R.id.tv_dynamic_time);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, DynamicMessage data, UIMessage uiMessage) {
        // The tag is set in newView, so bindView depends on the view having come from newView.
        ViewHolder holder = (ViewHolder) v.getTag();

        LinearLayout.LayoutParams dynamicParams = (LinearLayout.LayoutParams)holder.mLlChatDynamicContainer.getLayoutParams();
        // Both containers are set to the screen width less 10dp; for example, a 1080px screen at
        // density 3 gives 1080 - 30 = 1050px.
        int containerWidth = AppUtils2.getScreenWidth() - AppUtils2.dp2px(v.getContext(), 10.0F);
        dynamicParams.width = containerWidth;
        holder.mLlChatDynamicContainer.setLayoutParams(dynamicParams);

        LinearLayout.LayoutParams themeParams = (LinearLayout.LayoutParams)holder.mLlChatThemeContainer.getLayoutParams();
        themeParams.width = containerWidth;
        holder.mLlChatThemeContainer.setLayoutParams(themeParams);

        String dynamicPhoto = data.dynamicPhoto;
        // A null or empty photo string selects the topic layout, and any non-empty string selects
        // the post card. Each branch hides the other container because views are reused.
        if (TextUtils.isEmpty(dynamicPhoto)) {//显示话题
            holder.mLlChatThemeContainer.setVisibility(View.VISIBLE);
            holder.mLlChatDynamicContainer.setVisibility(View.GONE);

            // Sex 1 picks the "him" wording; any other value, including 0, picks the "her"
            // wording.
            holder.mTvChatLeft.setText(data.sex == 1 ? R.string.tx_him_chat_them : R.string.tx_her_chat_them);
            holder.mTvChatRight.setText(data.chatThem);
        } else {
            holder.mLlChatThemeContainer.setVisibility(View.GONE);
            holder.mLlChatDynamicContainer.setVisibility(View.VISIBLE);

            // Photos are a comma-separated list and only the first is shown, with corner radius
            // 10. The length check matters because a string such as "," splits to an empty array,
            // since trailing empty strings are dropped.
            String[] photos = dynamicPhoto.split(",");
            if (photos.length > 0) {
                ImageLoader.loadRoundedImage(v.getContext(), photos[0], 10, holder.mIvDynamicPhoto);
            }
            // Type 2 with no title gets the audio placeholder text in main_red. Every other case
            // shows the title with the saved colours, undoing any earlier red.
            if (data.dynamicType == 2 && TextUtils.isEmpty(data.dynamicTitle)) {
                holder.mTvDynamicTitle.setText(R.string.tx_audio_dynamic);
                holder.mTvDynamicTitle.setTextColor(v.getContext().getResources().getColor(R.color.main_red));
            } else {
                holder.mTvDynamicTitle.setText(data.dynamicTitle);
                holder.mTvDynamicTitle.setTextColor(holder.mDynamicTitleColors);
            }

            // dynamicTime is read as epoch milliseconds and formatted in the device's default time
            // zone; for example, "0" gives 1970-01-01 00:00 in UTC. Null or non-numeric text
            // raises NumberFormatException and leaves only the label with a trailing space.
            String tt = "";
            try {
                Date d = new Date(Long.parseLong(data.dynamicTime));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                tt = sdf.format(d);
            } catch (NumberFormatException e) {
                tt = "";
            }
            holder.mTvDynamicTime.setText(v.getContext().getString(R.string.tv_pulish_time) + " " + tt);
        }
    }

    @Override
    public Spannable getContentSummary(DynamicMessage data) {
        String msg = "";
        // The preview uses 他 for sex 1 and 她 otherwise. It picks topic versus post by whether
        // dynamicTime is empty, not by the photo field that bindView uses.
        if (1 == data.sex) {
            msg = "他";
        } else {
            msg = "她";
        }
        if (TextUtils.isEmpty(data.dynamicTime)) {
            return new SpannableString(msg + "更新了话题...");
        } else {
            return new SpannableString(msg + "更新了动态...");
        }
    }

    @Override
    public void onItemClick(View view, int position, DynamicMessage content, UIMessage message) {
        // Only a non-empty id that parses as an int opens the detail screen, with 1 as the third
        // argument. Any other value, such as "abc" or a number beyond int range, makes the click
        // do nothing.
        if (!TextUtils.isEmpty(content.dynamicId)) {
            int dynamicId;
            try {
                dynamicId = Integer.parseInt(content.dynamicId);
            } catch (NumberFormatException e) {
                return;
            }
            TrendDetailActivity.launch(view.getContext(), dynamicId, 1);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, DynamicMessage dynamicMessage, UIMessage uiMessage) {

    }

    /**
     * Views cached per inflated item. mDynamicTitleColors keeps the title colours from the layout
     * so they can be restored.
     */
    class ViewHolder {
        LinearLayout mLlChatThemeContainer;
        TextView mTvChatLeft;
        TextView mTvChatRight;

        LinearLayout mLlChatDynamicContainer;
        ImageView mIvDynamicPhoto;
        TextView mTvDynamicTitle;
        TextView mTvDynamicTime;
        ColorStateList mDynamicTitleColors;
    }
}
