/*
 * Shows the device's images in a grid, newest first, grouped under one header per day.
 * onViewCreated sets up the grid, shows a progress bar, and loads at once if read access to images
 * is granted, otherwise it asks for it. A grant from onRequestPermissionsResult also loads, and a
 * denial shows a toast and backs out. populateScreenList queries MediaStore on an IO thread and
 * builds the header and item list. It then posts to the main looper to attach the adapter after a
 * short delay and hide the progress bar. Tapping an image passes its content URI and the
 * monochrome arguments from newInstance to the host's showImageCropper.
 */
package com.lanbedex.citizenframeworklib.imagepicker;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.adapters.GridSpacingItemDecoration;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagePickerFragment extends Fragment {

    // ------------- View Binding -------------
    private RecyclerView imageGrid;

    /**
     * Query projection: the row id to build each content URI, the date added for grouping and
     * sorting, and the MIME type for filtering.
     */
    private static final String ID_COLUMN = MediaStore.Images.ImageColumns._ID;
    private static final String DATE_COLUMN = MediaStore.Images.ImageColumns.DATE_ADDED;
    private static final String MIME_TYPE_COLUMN = MediaStore.Images.ImageColumns.MIME_TYPE;
    private static final String MONOCHROME_ENABLED = "monochromeEnabled";
    private static final String MONOCHROME_TEXT = "monochromeText";
    /**
     * Wait between building the adapter and attaching it to the grid.
     */
    private static final int LIST_DISPLAY_DELAY_MILLIS = 500;

    /**
     * The host must be an ImagePickerActivity; any other host makes this cast throw when an image
     * is tapped.
     */
    private final ImagePickerAdapter.ImageClickListener imageClickListener = imageItem -> {
        final Bundle arguments = requireArguments();
        final boolean monochromeEnabled = arguments.getBoolean(MONOCHROME_ENABLED, false);
        final String monochromeText = arguments.getString(MONOCHROME_TEXT);
        ((ImagePickerActivity) requireActivity()).showImageCropper(Uri.parse(imageItem.getDisplayData()), monochromeEnabled, monochromeText);
    };

    public static ImagePickerFragment newInstance(boolean monochromeEnabled, String monochromeText) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MONOCHROME_ENABLED, monochromeEnabled);
        bundle.putString(MONOCHROME_TEXT, monochromeText);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable final Bundle bundle) {
        // ------------- View Initialization -------------
        imageGrid = view.findViewById(R.id.image_selector_grid);

        // ------------- imageGrid layout -------------
        final int imagesPerRow = getResources().getInteger(R.integer.images_per_row);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), imagesPerRow);
        imageGrid.setLayoutManager(gridLayoutManager);
        // Headers take the whole row and images one cell each; with 3 per row, a day holding 4
        // images uses a header row, a full row, and a row with one image, so each day starts on a
        // new row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = imageGrid.getAdapter();
                // While loading no adapter is attached yet, so every position counts as a single
                // cell.
                if (adapter == null) return 1;
                return adapter.getItemViewType(position) == ImagePickerAdapter.VIEW_TYPE_HEADER ? imagesPerRow : 1;
            }
        });

        int paddingToJoin = getResources().getDimensionPixelSize(R.dimen.assessment_row_padding);
        imageGrid.addItemDecoration(new GridSpacingItemDecoration(paddingToJoin));

        ProgressBar listProgress = view.findViewById(R.id.image_list_progress);
        listProgress.setVisibility(View.VISIBLE);

        // ------------- Request permission + Populate List -------------
        final String imagePermission = getImagePermission();
        if (hasPermission(imagePermission)) {
            populateScreenList();
        } else {
            // Request code 20 is not checked in onRequestPermissionsResult, which judges only by
            // the image permission itself.
            requestPermissions(new String[]{imagePermission}, 20);
        }
    }

    private String getImagePermission() {
        // API 33 and later use the media-images permission; older versions fall back to external
        // storage read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasPermission(final String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean readPermissionGranted = false;
        final String imagePermission = getImagePermission();
        // Starts from the current grant state, so an empty result array (an interrupted request)
        // still goes by whether access is actually held.
        readPermissionGranted = hasPermission(imagePermission);

        for (int index = 0; index < permissions.length; index++) {
            final String permission = permissions[index];
            final int grantResult = grantResults[index];
            // An entry for the image permission in the result overrides that state, e.g.
            // [READ_MEDIA_IMAGES] with [PERMISSION_DENIED] gives false.
            if (permission.equals(imagePermission)) {
                readPermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (readPermissionGranted) {
            populateScreenList();
        } else {
            Toast.makeText(requireContext(), R.string.error_uploads_denied_storage, Toast.LENGTH_LONG).show();
            // Leaves the screen: the grid is not on the back stack, so back closes the picker.
            requireActivity().onBackPressed();
        }
    }

    private void populateScreenList() {
        final View view = this.getView();
        // No view means the fragment's view is already gone, so there is nothing to fill.
        if(view == null) return;

        // Looked up here on the main thread and captured, so the delayed task can hide it without
        // touching the view tree from the IO thread.
        ProgressBar listProgress = view.findViewById(R.id.image_list_progress);
        // Bound to the main looper because the adapter is built on the IO thread but views may
        // only be changed on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        DMExecutors.ioThread(() -> {
            final String[] projection = {ID_COLUMN, DATE_COLUMN, MIME_TYPE_COLUMN};
            final Context context = getContext();
            if (!ViewUtil.isValidContext(context)) return;

            // Sorting by date added, newest first, keeps images from the same day next to each
            // other, which the single pass below needs to emit one header per day.
            final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection /* Which columns to return. */,
                    null /* Which rows to return (all rows). */, null /* Selection arguments (none). */,
                    DATE_COLUMN + " DESC" /* Ordering. */
            );

            List<ImagePickerAdapter.ListItem> listItems = new ArrayList<>();

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int dateColumn = cursor.getColumnIndex(DATE_COLUMN);
                    final int idColumn = cursor.getColumnIndex(ID_COLUMN);
                    final int mimeTypeColumn = cursor.getColumnIndex(MIME_TYPE_COLUMN);
                    String lastDate = "";
                    do {
                        final String uploadDate = cursor.getString(dateColumn);
                        final long id = cursor.getLong(idColumn);
                        // getColumnIndex returns -1 for a missing column; the MIME type is then
                        // null and the row is skipped by the next check.
                        final String mimeType = mimeTypeColumn < 0 ? null : cursor.getString(mimeTypeColumn);

                        if (!StringUtil.isNullOrEmpty(mimeType) && mimeType.startsWith("image")) {
                            String date = "";
                            if (!StringUtil.isNullOrEmpty(uploadDate)) {
                                try {
                                    // DATE_ADDED holds seconds, so it is scaled to milliseconds,
                                    // e.g. "120" becomes 120000. Dropping the time of day makes
                                    // every image from the same day format to the same string.
                                    final Date dateWithoutTime = DateUtil.getDateWithoutTime(new Date(Long.parseLong(uploadDate) * 1000));
                                    date = DateUtil.getSystemFormattedHumanReadableDate(context,dateWithoutTime);
                                } catch (final NumberFormatException exception) {
                                    LogUtil.error(getClass().getSimpleName(), exception);
                                    date = "";
                                }
                            }

                            // A header is added each time the day changes: days A, A, B give
                            // header A, image, image, header B, image. Because lastDate starts
                            // empty, an undated first image gets no header above it.
                            if (!lastDate.equals(date)) {
                                listItems.add(new HeaderItem(date, date));
                            }
                            // Stored as a string and parsed back into a Uri by the adapter and the
                            // click listener.
                            final Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            listItems.add(new ImageItem(imageUri.toString(), date));
                            lastDate = date;
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // Checked again because the fragment may have been detached while the query ran.
            final Context currentExecutionContext = getContext();
            if(!ViewUtil.isValidContext(currentExecutionContext)) return;

            ImagePickerAdapter imagePickerAdapter = new ImagePickerAdapter(currentExecutionContext, listItems, imageClickListener);


            // ------------- Delayed display -------------
            handler.postDelayed( () -> {
                // The adapter needs a valid context, so stop if the context is no longer valid.
                if (imageGrid != null && ViewUtil.isValidContext(currentExecutionContext)) {
                    imageGrid.setAdapter(imagePickerAdapter);
                    // If the guard above fails, the progress bar is left as it is and no adapter
                    // is set.
                    listProgress.setVisibility(View.GONE);
                }
            }, LIST_DISPLAY_DELAY_MILLIS);
        });
    }

    /**
     * For images displayData is the content URI string; for headers both fields hold the formatted
     * date.
     */
    private static class ImageItem implements ImagePickerAdapter.ListItem {
        private final String displayData;
        private final String date;

        private ImageItem(String displayData, String date) {
            this.displayData = displayData;
            this.date = date;
        }

        @Override
        public String getDisplayData() {
            return displayData;
        }

        @Override
        public String getDate() {
            return date;
        }
    }

    /**
     * Adds nothing but the ListHeader marker, which the adapter's instanceof check uses to choose
     * the header layout.
     */
    private class HeaderItem extends ImageItem implements ImagePickerAdapter.ListHeader {
        private HeaderItem(String displayData, String date) {
            super(displayData, date);
        }
    }
}
