/*
 * A Parcelable with no state: writeToParcel stores nothing and CREATOR returns a new empty
 * instance for each read.
 */
package com.mivorio.dev649829.app640959;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
    implements Parcelable {

    /**
     * Private, so instances come only from CREATOR.
     */
    private AudioItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write.
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel p) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
