/*
 * Bindable state for one drawer row, backed by a MenuItemsManager.MenuItem. The constructor reads
 * the item's icon and prepares two tinted copies, one for the normal state and one for the
 * selected state. getIcon and getTextColor switch between the normal and selected looks using the
 * isSelected flag, which setIsPreselected changes. The activity-to-start and click-listener
 * getters pass the item's values through to the drawer's click handling.
 */
package com.sellalin.jmsenduserapp.menu.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.menu.MenuItemsManager;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class JMSMenuItemViewModel extends BaseObservable {

    private MenuItemsManager.MenuItem menuItem;

    private Drawable normalDrawable;
    private Drawable selectedDrawable;

    private boolean isSelected;

    public JMSMenuItemViewModel(Context context, MenuItemsManager.MenuItem menuItem) {
        this.menuItem = menuItem;

        // mutate gives each copy its own drawable state, so the normal and selected tints don't
        // overwrite each other or other users of the same resource.
        normalDrawable = JMSUtils.getDrawable(context, menuItem.getIconResId()).mutate();
        // Highlighted rows tint with the primary colour and others with primaryDark; SRC_ATOP
        // keeps the icon's shape and replaces its colour.
        normalDrawable.setColorFilter(
                (menuItem.isHighlighted() ? WLColors.Type.primary :
                        WLColors.Type.primaryDark).get(),
                PorterDuff.Mode.SRC_ATOP);

        selectedDrawable = JMSUtils.getDrawable(context, menuItem.getIconResId()).mutate();
        selectedDrawable.setColorFilter(
                WLColors.Type.light.get(),
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The selection flag, the icon and the text colour derive from isSelected, so all three
     * bindable properties must be notified.
     */
    public void setIsPreselected(boolean preSelected) {
        this.isSelected = preSelected;
        notifyPropertyChanged(BR.selected);
        notifyPropertyChanged(BR.icon);
        notifyPropertyChanged(BR.textColor);
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    @Bindable
    public Drawable getIcon() {
        return isSelected ? selectedDrawable : normalDrawable;
    }

    @Bindable
    public String getText() {
        return menuItem == null ? null : menuItem.getText();
    }

    @Bindable
    public int getTextColor() {
        // Uses the same colour rule as the icons: light when selected, otherwise primary for
        // highlighted rows and primaryDark for the rest.
        return isSelected ? WLColors.Type.light.get() : (menuItem.isHighlighted() ? WLColors.Type.primary : WLColors.Type.primaryDark).get();
    }

    /**
     * Read by the drawer's click handler only when getOnClickListener returns null.
     */
    public Class<? extends Activity> getActivityToStart() {
        return menuItem.getActivityToStart();
    }

    public View.OnClickListener getOnClickListener(){
        return menuItem.getOnClickListener();
    }

    @Bindable
    public boolean isHighlighted() {
        return menuItem == null ? false : menuItem.isHighlighted();
    }
}
