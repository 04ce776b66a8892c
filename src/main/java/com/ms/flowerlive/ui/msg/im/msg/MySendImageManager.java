package com.ms.flowerlive.ui.msg.im.msg;

import android.net.Uri;

import com.ms.flowerlive.module.db.IMImageInfoBean;
import com.ms.flowerlive.util.upload.ImageUploader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * Sends picked images into a conversation: each is uploaded, then goes out with its remote url.
 */
public class MySendImageManager {
    private static final MySendImageManager instance = new MySendImageManager();

    public static MySendImageManager getInstance() {
        return instance;
    }

    public void sendImages(String action, final Conversation.ConversationType type, final String targetId, final List<Uri> uris, boolean origin) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(uri.getPath());
        }
        new ImageUploader().uploadImages(paths, 4, true).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> images) {
                        for (int i = 0; i < images.size(); i++) {
                            ImageMessage image = new ImageMessage();
                            image.setLocalUri(uris.get(i));
                            image.setThumUri(uris.get(i));
                            image.setRemoteUri(Uri.parse(images.get(i).imageUrl));
                            RongIM.getInstance().sendImageMessage(Message.obtain(targetId, type, image), null, null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                    }
                });
    }
}
