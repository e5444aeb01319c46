// Stand-in for fab-speed-dial's FabSpeedDial: a round button that opens its menu (app:fabMenu) as buttons above it.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galtalio.yx.R;

/**
 * Only app:fabMenu is read here, so the library's other attributes, such as fabGravity or
 * fabDrawable, have no effect; the button is a plain "+" on a drawn circle, and its items appear
 * and disappear with no animation.
 */
public class FabSpeedDial extends LinearLayout {
    private static final int COLOR_FAB = 0xFF1E88E5;
    private static final int COLOR_ITEM = 0xFF424242;

    private final LinearLayout itemsLayout;
    private final TextView fab;
    private final Menu menu;
    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        int menuId = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();
        menu = new PopupMenu(context, this).getMenu();
        if (menuId != 0) new MenuInflater(context).inflate(menuId, menu);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        fab = new TextView(context);
        fab.setText("+");
        fab.setTextColor(Color.WHITE);
        fab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        fab.setGravity(Gravity.CENTER);
        fab.setBackground(shape(GradientDrawable.OVAL, COLOR_FAB));
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen()) closeMenu();
                else openMenu();
            }
        });
        addView(fab, new LayoutParams(dp(56), dp(56)));
    }

    public void setMenuListener(SimpleMenuListenerAdapter menuListener) {
        this.menuListener = menuListener;
    }

    private boolean isMenuOpen() {
        return itemsLayout.getVisibility() == VISIBLE;
    }

    private void openMenu() {
        itemsLayout.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            TextView button = new TextView(getContext());
            button.setText(item.getTitle());
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setPadding(dp(12), dp(6), dp(12), dp(6));
            button.setBackground(shape(GradientDrawable.RECTANGLE, COLOR_ITEM));
            button.setEnabled(item.isEnabled());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    // This stub calls only onMenuItemSelected and ignores its result, whereas the
                    // library's listener also gets onPrepareMenu before the menu opens and
                    // onMenuClosed after it closes.
                    if (menuListener != null) menuListener.onMenuItemSelected(item);
                }
            });
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = dp(8);
            lp.rightMargin = dp(8);
            itemsLayout.addView(button, lp);
        }
        itemsLayout.setVisibility(VISIBLE);
        fab.setText("×");
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
        fab.setText("+");
    }

    private GradientDrawable shape(int shape, int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        d.setColor(color);
        if (shape == GradientDrawable.RECTANGLE) d.setCornerRadius(dp(4));
        return d;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
