/*
 * Builds a multi-choice AlertDialog from the arguments set by newInstance. Ticks change only a
 * working copy; the OK button writes that copy into checked and hands the ticked items, in list
 * order, to the listener, while cancel or dismiss leaves checked unchanged. checked is a plain
 * field, not part of the arguments, so the remembered choice belongs to this instance only.
 */
package cn.garrenix.chexingwuyou.ui.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.garrenix.chexingwuyou.interfaces.IContent;

/**
 * 多选对话框：列出各项的getDesc()，确定时把选中的项回调给OnSelectedListener。
 * max为最多可选几项，-1不限。同一实例再次显示时保留上次确定的选择。
 */
public class PickerDialog extends DialogFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreateDialog, which reads them
     * back.
     */
    private static final String ARG_MAX = "max";
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    private OnSelectedListener onSelectedListener;
    /**
     * Null until OK is first pressed; otherwise one flag per item, in item order.
     */
    private boolean[] checked;

    public static PickerDialog newInstance(int max, String title, List<? extends IContent> items) {
        Bundle args = new Bundle();
        args.putInt(ARG_MAX, max);
        args.putString(ARG_TITLE, title);
        // Copied into an ArrayList of parcelables, so each IContent must be Parcelable to go into
        // the arguments.
        args.putParcelableArrayList(ARG_ITEMS, new ArrayList<IContent>(items));
        PickerDialog dialog = new PickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final int max = getArguments().getInt(ARG_MAX);
        final ArrayList<IContent> items = getArguments().getParcelableArrayList(ARG_ITEMS);
        String[] descs = new String[items.size()];
        for (int i = 0; i < descs.length; i++) {
            descs[i] = items.get(i).getDesc();
        }
        // Cloned so ticks made and then cancelled do not alter the stored choice; the first show
        // starts with nothing ticked.
        final boolean[] shown = checked == null ? new boolean[descs.length] : checked.clone();
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMultiChoiceItems(descs, shown, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        shown[which] = isChecked;
                        // A tick that pushes the count past max is undone, e.g. max 2 with two
                        // ticked, a third gives count 3 and is reverted; max -1 skips the check,
                        // and max 0 undoes every tick.
                        if (isChecked && max >= 0 && countChecked(shown) > max) {
                            // The list view has already drawn the row ticked, so it is unticked
                            // there too to match the array.
                            shown[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's array itself becomes the stored choice; the next showing
                        // clones it.
                        checked = shown;
                        List<IContent> selected = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                selected.add(items.get(i));
                            }
                        }
                        // Without a listener the choice is still remembered, but nobody is told.
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(selected);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Counts true entries in the array.
     */
    private static int countChecked(boolean[] flags) {
        int count = 0;
        for (boolean c : flags) {
            if (c) {
                count++;
            }
        }
        return count;
    }

    public interface OnSelectedListener {
        void onSelected(List<? extends IContent> pos);
    }
}
