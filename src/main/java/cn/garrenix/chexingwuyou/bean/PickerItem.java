package cn.garrenix.chexingwuyou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garrenix.chexingwuyou.interfaces.IContent;

import java.util.ArrayList;

/** One choice in a picker dialog: just its text, which travels in a Bundle as a Parcelable. */
public class PickerItem implements IContent {
    private String desc;

    public PickerItem(String desc) {
        this.desc = desc;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
    }

    public static final Parcelable.Creator<PickerItem> CREATOR = new Parcelable.Creator<PickerItem>() {
        @Override
        public PickerItem createFromParcel(Parcel source) {
            return new PickerItem(source.readString());
        }

        @Override
        public PickerItem[] newArray(int size) {
            return new PickerItem[size];
        }
    };

    /** Turns a list of labels into picker items, in the same order. */
    public static class PickerItems {
        public ArrayList<PickerItem> getList(String[] labels) {
            ArrayList<PickerItem> list = new ArrayList<>();
            for (String label : labels) {
                list.add(new PickerItem(label));
            }
            return list;
        }
    }
}
