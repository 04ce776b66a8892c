// Part of the replacement for the RongCloud IM SDK (io.rong.*): the visitor details a chat hands to a
// customer-service session (an intent extra). The replacement runs no customer service.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CSCustomServiceInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CSCustomServiceInfo> CREATOR = new Creator<CSCustomServiceInfo>() {
        @Override
        public CSCustomServiceInfo createFromParcel(Parcel in) {
            return new CSCustomServiceInfo();
        }

        @Override
        public CSCustomServiceInfo[] newArray(int size) {
            return new CSCustomServiceInfo[size];
        }
    };
}
