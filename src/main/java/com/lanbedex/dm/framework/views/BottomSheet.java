/*
 * Bottom-anchored dialog assembled by its Builder: entries added with sheet() fill three parallel
 * lists, which back a grid adapter when show() builds the dialog. A tapped entry reports its id
 * through the listener before the sheet closes. The private constructor makes the Builder the only
 * way to obtain one.
 */
package com.lanbedex.dm.framework.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.lanbedex.dm.framework.databinding.BottomSheetDialogBinding;
import com.lanbedex.dm.framework.databinding.BottomsheetGridEntryBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog at the bottom of the screen with a title and a grid of entries (icon and text). Choosing
 * an entry passes its id to the listener and closes the sheet.
 */
public class BottomSheet extends Dialog {

    private BottomSheet(Context context) {
        super(context);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * ids, icons and texts are indexed by the same position; sheet() appends to all three so
         * they always have equal length.
         */
        private final List<Integer> ids = new ArrayList<>();
        private final List<Drawable> icons = new ArrayList<>();
        private final List<CharSequence> texts = new ArrayList<>();
        private CharSequence title;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder sheet(int id, Drawable icon, CharSequence text) {
            ids.add(id);
            icons.add(icon);
            texts.add(text);
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog over the builder's current lists.
         */
        public BottomSheet show() {
            final BottomSheet dialog = new BottomSheet(activity);
            // Must come before setContentView, since a window feature cannot be requested once
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            BottomSheetDialogBinding binding = BottomSheetDialogBinding.inflate(activity.getLayoutInflater());
            binding.bottomSheetTitle.setText(title);
            // A null title hides the title row instead of leaving an empty gap.
            binding.bottomSheetTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
            binding.bottomSheetTitleImage.setVisibility(View.GONE);
            binding.bottomSheetGridview.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return ids.size();
                }

                @Override
                public Object getItem(int position) {
                    return texts.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // The caller's id, not the position, so ids stay stable regardless of order.
                    return ids.get(position);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled grid cell is rebound instead of inflated again.
                    BottomsheetGridEntryBinding entry = convertView == null
                            ? BottomsheetGridEntryBinding.inflate(activity.getLayoutInflater(), parent, false)
                            : BottomsheetGridEntryBinding.bind(convertView);
                    entry.bottomsheetListImage.setImageDrawable(icons.get(position));
                    entry.bottomsheetListTitle.setText(texts.get(position));
                    return entry.getRoot();
                }
            });
            binding.bottomSheetGridview.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) {
                    // The entry's id is passed as the listener's which argument; with no listener
                    // a tap only closes the sheet.
                    listener.onClick(dialog, ids.get(position));
                }
                dialog.dismiss();
            });
            dialog.setContentView(binding.getRoot());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full width, only as tall as its content, pinned to the bottom edge.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
            return dialog;
        }
    }
}
