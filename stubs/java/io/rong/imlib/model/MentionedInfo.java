// Part of the replacement for the RongCloud IM SDK (io.rong.*): the users a message mentions (@). The
// replacement's input bar never picks mentions, so this only travels with contents that carry one.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo implements Parcelable {
    private List<String> userIdList = new ArrayList<>();
    private String mentionedContent;

    public MentionedInfo(List<String> userIdList, String mentionedContent) {
        if (userIdList != null) {
            this.userIdList = userIdList;
        }
        this.mentionedContent = mentionedContent;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(userIdList);
        dest.writeString(mentionedContent);
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            List<String> ids = new ArrayList<>();
            in.readStringList(ids);
            return new MentionedInfo(ids, in.readString());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
