// Part of the replacement for the RongCloud IM SDK (io.rong.*): an image view that shows a local or remote
// image by its uri, loaded through Glide; without a uri it shows a grey placeholder.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Uri uri) {
        if (uri == null) {
            setImageDrawable(new ColorDrawable(Color.LTGRAY));
        } else {
            Glide.with(getContext().getApplicationContext()).load(uri).placeholder(new ColorDrawable(Color.LTGRAY)).into(this);
        }
    }
}
