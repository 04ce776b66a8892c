/*
 * Looks up the three views of the share layout in source and stores them in the builder's
 * package-private fields, then clears those fields on unbind; this object holds the builder until
 * then.
 */
package com.ms.flowerlive.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ms.flowerlive.R;

public class ShareDialog$Builder_ViewBinding<T extends ShareDialog.Builder> implements Unbinder {
  protected T target;

  public ShareDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has another type.
    target.mIvClose = finder.findRequiredViewAsType(source, R.id.rank_iv_close, "field 'mIvClose'", ImageView.class);
    target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    target.mShareTv = finder.findRequiredViewAsType(source, R.id.tv_share_tv, "field 'mShareTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mShareRecycler = null;
    target.mShareTv = null;

    this.target = null;
  }
}
