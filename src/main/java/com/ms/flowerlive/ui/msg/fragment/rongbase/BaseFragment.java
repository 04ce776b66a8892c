/*
 * Base for message fragments: keeps a Handler that calls the subclass's onRefresh when a
 * MSG_REFRESH message arrives, and saves the IM token across state restoration. Subclasses supply
 * onRefresh and isDataReady, post refresh messages through getHandler, and can use findView as a
 * casting shortcut for view lookups.
 */
package com.ms.flowerlive.ui.msg.fragment.rongbase;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleFragment;

import io.rong.imkit.RongContext;

public abstract class BaseFragment extends SimpleFragment implements Handler.Callback {

    public static final String TOKEN_KEY = "RONG_TOKEN";
    private static final String TAG = "BaseFragment";
    private String token;

    public static final int MSG_REFRESH = 1;
    private Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so getHandler returns null before then; it is bound to the looper
        // of the thread running onCreate, the main thread for fragments.
        handler = new Handler(this);
        // Only set when the fragment is recreated; on a first creation the token stays null.
        if (savedInstanceState != null) {
            token = savedInstanceState.getString(TOKEN_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unchecked cast: the type is inferred from the caller's assignment, and a wrong type fails
     * with ClassCastException there rather than here.
     */
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the token RongContext currently holds, not the field restored in onCreate.
        outState.putString(TOKEN_KEY, RongContext.getInstance().getToken());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public abstract void onRefresh();

    public abstract boolean isDataReady();

    protected Handler getHandler() {
        return handler;
    }


    /**
     * Inflates the shared notice layout and fills its standard message and icon views; the
     * background is set only for a positive colorId.
     */
    private View createNoticeView(LayoutInflater inflater, int colorId, Drawable icon, CharSequence msg) {
        View view = (View) inflater.inflate(R.layout.rc_wi_notice, (ViewGroup) null);
        TextView textView = (TextView) view.findViewById(android.R.id.message);
        textView.setText(msg);
        ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
        imageView.setImageDrawable(icon);
        if (colorId > 0) view.setBackgroundColor(colorId);
        return view;
    }

    /**
     * Same as createNoticeView but takes a drawable resource, and the background is always set
     * from backId.
     */
    private View createNoticeViewWithResId(LayoutInflater inflater, int backId, int drawableId, CharSequence msg) {
        View view = (View) inflater.inflate(R.layout.rc_wi_notice, (ViewGroup) null);
        TextView textView = (TextView) view.findViewById(android.R.id.message);
        textView.setText(msg);
        ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
        imageView.setImageResource(drawableId);
        view.setBackgroundColor(backId);
        return view;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported handled, so messages with other what values are consumed
        // without effect.
        if (msg.what == MSG_REFRESH) {
            onRefresh();
        }
        return true;
    }

}
