/*
 * Shows a main floating action button plus a container of mini-button rows, generated from a
 * NavigationMenu that setMenuID inflates. Clicking the main button toggles between openMenu and
 * closeMenu. openMenu lets the listener prepare the menu, then rebuilds one row per visible item.
 * Choosing a row closes the menu before passing the item to the listener. menuOpen is the one flag
 * both paths check, so a repeated open or close does nothing.
 */
package com.lanbedex.dm.framework.views.fabdial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuInflater;
import android.widget.LinearLayout;

import com.google.android.material.internal.NavigationMenu;
import com.lanbedex.dm.framework.databinding.FabMenuItemEndBinding;
import com.lanbedex.dm.framework.databinding.FabSpeedDialBottomBinding;

/**
 * Floating action button that opens a menu of mini buttons, one for each visible item of its menu
 * resource. The listener may adjust the menu before it opens and handles the chosen item.
 */
public class FabSpeedDial extends LinearLayout {

    /**
     * On a selection, closeMenu runs first, so onMenuClosed is called before onMenuItemSelected
     * receives the item.
     */
    public interface MenuListener {
        /**
         * Called before the menu opens; returning false keeps it closed.
         */
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    public abstract static class OnVisibilityChangedListener {
        public void onShown(FabSpeedDial fabSpeedDial) {
        }

        public void onHidden(FabSpeedDial fabSpeedDial) {
        }
    }

    private final FabSpeedDialBottomBinding binding;
    private NavigationMenu navigationMenu;
    private MenuListener menuListener;
    /**
     * True only between a successful openMenu and the next closeMenu; rows exist only while it is
     * true.
     */
    private boolean menuOpen;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The two-argument binding inflate attaches the layout's views directly to this layout.
        binding = FabSpeedDialBottomBinding.inflate(LayoutInflater.from(context), this);
        // The container starts hidden to match menuOpen being false.
        binding.menuItemsLayout.setVisibility(GONE);
        binding.fab.setOnClickListener(v -> {
            if (menuOpen) {
                closeMenu(true);
            } else {
                openMenu();
            }
        });
    }

    public void setMenuID(int menuID) {
        // Each call replaces the menu with a fresh one, so items changed by an earlier
        // onPrepareMenu are not carried over.
        navigationMenu = new NavigationMenu(getContext());
        new MenuInflater(getContext()).inflate(menuID, navigationMenu);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setImageDrawable(Drawable drawable) {
        binding.fab.setImageDrawable(drawable);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void openMenu() {
        // Without a menu from setMenuID, or while already open, a click does nothing.
        if (menuOpen || navigationMenu == null) {
            return;
        }
        // Rows are built after this returns, so the listener can add, remove or hide items here.
        // Returning false leaves the menu closed and menuOpen false.
        if (menuListener != null && !menuListener.onPrepareMenu(navigationMenu)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding.menuItemsLayout.removeAllViews();
        for (int i = 0; i < navigationMenu.size(); i++) {
            final MenuItem item = navigationMenu.getItem(i);
            // Hidden items get no row, so row positions need not match menu indices.
            if (!item.isVisible()) {
                continue;
            }
            FabMenuItemEndBinding itemBinding = FabMenuItemEndBinding.inflate(inflater, binding.menuItemsLayout, true);
            itemBinding.miniFab.setImageDrawable(item.getIcon());
            itemBinding.miniFab.setContentDescription(item.getTitle());
            itemBinding.titleView.setText(item.getTitle());
            // Both the row and its mini button select the item, so a tap anywhere in the row
            // works.
            itemBinding.getRoot().setOnClickListener(v -> onItemClick(item));
            itemBinding.miniFab.setOnClickListener(v -> onItemClick(item));
        }
        binding.menuItemsLayout.setVisibility(VISIBLE);
        menuOpen = true;
    }

    private void onItemClick(MenuItem item) {
        // Closing first leaves menuOpen false, so a handler that reopens the menu gets a fresh
        // build.
        closeMenu(true);
        if (menuListener != null) {
            menuListener.onMenuItemSelected(item);
        }
    }

    public void closeMenu(boolean animate) {
        if (!menuOpen) {
            return;
        }
        binding.menuItemsLayout.setVisibility(GONE);
        // Rows are discarded on close and rebuilt on the next open.
        binding.menuItemsLayout.removeAllViews();
        menuOpen = false;
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    public void show() {
        // show and hide act on the main button only; an open menu stays open.
        binding.fab.show();
    }

    public void hide() {
        binding.fab.hide();
    }
}
