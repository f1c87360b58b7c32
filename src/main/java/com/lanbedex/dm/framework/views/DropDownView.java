/*
 * A frame that shows one header view and, when tapped, opens a popup list below itself, fed by the
 * given adapter. init must be called first: it adds the collapsed header, builds the popup and
 * registers the click listener, and clicks are not handled before it. Opening the popup swaps in
 * the expanded header. Any dismissal, whether from close, an outside touch or the popup itself,
 * restores the collapsed header through the dismiss listener.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lanbedex.dm.framework.R;

public class DropDownView extends FrameLayout implements View.OnClickListener {

    private static final int THIRD = 3;
    private static final int QUARTER = 4;

    private View unselectedHeader;
    private View selectedHeader;
    private BaseAdapter adapter;
    private PopupWindow popupWindow;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(View unselectedHeader, View selectedHeader, BaseAdapter adapter) {
        this.unselectedHeader = unselectedHeader;
        this.selectedHeader = selectedHeader;
        this.adapter = adapter;

        addView(unselectedHeader);

        MaxHeightListView listView = new MaxHeightListView(getContext());

        Display display = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Caps the list at three quarters of the display height, dividing before multiplying: a
        // 1920 px tall display gives 1920 / 4 * 3 = 1440 px.
        listView.setMaxHeight(size.y / QUARTER * THIRD);
        listView.setAdapter(adapter);

        listView.setBackgroundResource(R.drawable.download_spinner_popup);

        popupWindow = new PopupWindow();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dropdown_menu_width));
        popupWindow.setAnimationStyle(android.R.style.Animation);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setHeader(false);
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Outside touches are reported here because the popup is outside-touchable. They
                // close the popup and are consumed; every other touch goes on to the list.
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens only once init has built the popup and only when the adapter has rows, so an empty
        // adapter never shows an empty popup. The popupWindow null check runs first, so adapter is
        // not read before init.
        if (popupWindow != null && adapter.getCount() > 0) {
            popupWindow.showAsDropDown(this);
            setHeader(true);
        }
    }

    /**
     * Replaces whatever child the frame holds with the header for the new state. Both headers must
     * have been given to init.
     */
    protected void setHeader(boolean isExpanded) {
        this.removeAllViews();
        this.addView(isExpanded ? selectedHeader : unselectedHeader);
    }

    /**
     * Does nothing before init or while the popup is hidden. Dismissing fires the listener that
     * puts back the collapsed header.
     */
    public void close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setProgress(boolean progress){

    }

}
