/*
 * A round floating button, built as a FrameLayout and attached directly to the activity's content
 * frame. The Builder collects the activity, layout parameters, theme, icon, position and an
 * optional inner view. build passes these to the constructor. The constructor writes the position
 * gravity into the params, picks a default selector drawable when no icon is given, adds the inner
 * view centred, and adds itself to the screen at once. hide removes the button from the same
 * content frame.
 */
package com.nornezo.ptyw.magic.centerbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nornezo.ptyw.magic.R;

public class FloatingActionButton extends FrameLayout{
    /**
     * The inner view last added through setContentView.
     */
    private View contentView;

    public final static int THEME_LIGHT = 0;
    public final static int THEME_DARK = 1;

    /**
     * Position codes run from 1 to 8, with TOP_LEFT at 8; setPosition turns each code into a
     * Gravity value.
     */
    public final static int POSITION_TOP_LEFT = 8;
    public final static int POSITION_TOP_CENTER = 1;
    public final static int POSITION_TOP_RIGHT = 2;
    public final static int POSITION_CENTER_RIGHT = 3;
    public final static int POSITION_BOTTOM_RIGHT = 4;
    public final static int POSITION_BOTTOM_CENTER = 5;
    public final static int POSITION_BOTTOM_LEFT = 6;
    public final static int POSITION_CENTER_LEFT = 7;

    public FloatingActionButton(Activity activity, LayoutParams params, int theme, Drawable icon, int position, View contentView, FrameLayout.LayoutParams contentParams) {
        super(activity);
        // setPosition writes gravity into params before show adds the button with that same params
        // object, so the chosen position applies when it is attached.
        setPosition(position, params);

        if (icon == null) {
            // Only THEME_LIGHT selects the light selector; THEME_DARK and any other value get the
            // dark one.
            if (theme == THEME_LIGHT) {
                icon = activity.getResources().getDrawable(R.drawable.button_action_selector);
            } else {
                icon = activity.getResources().getDrawable(R.drawable.button_action_dark_selector);
            }
        }
        setBackgroundDrawableCompat(icon);

        /**
         * Do not add full size content view by default
         */
        if (contentView != null) {
            setContentView(contentView, contentParams);
        }

        setClickable(true);
        // The button is on screen as soon as it is constructed. Calling show again while it is
        // attached makes addView throw, because the view already has a parent.
        show(params);
    }

    public void setPosition(int position, FrameLayout.LayoutParams layoutParams) {
        int gravity;
        // Any unknown value ends up bottom-centre, the same as POSITION_BOTTOM_CENTER.
        switch (position) {
            case POSITION_CENTER_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case POSITION_CENTER_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case POSITION_TOP_LEFT:
                gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case POSITION_TOP_CENTER:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_TOP_RIGHT:
                gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case POSITION_BOTTOM_RIGHT:
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
            case POSITION_BOTTOM_CENTER:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_BOTTOM_LEFT:
                gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            default:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        // Gravity is written into the caller's own params object, so the same instance later
        // passed to show carries it.
        layoutParams.gravity = gravity;
        this.setLayoutParams(layoutParams);
    }

    public void setContentView(View contentView, FrameLayout.LayoutParams contentParams) {
        this.contentView = contentView;
        // Null params get wrap-content size and the dimension-resource margin on all four sides.
        // The Builder's one-argument setContentView passes match-parent params instead, so this
        // default applies only when null is passed explicitly.
        if (contentParams == null) {
            contentParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            int margin = getResources().getDimensionPixelSize(R.dimen.action_button_content_margin);
            contentParams.setMargins(margin, margin, margin, margin);
        }
        // Gravity is forced to centre, even on params the caller supplied.
        contentParams.gravity = Gravity.CENTER;
        // A non-clickable inner view does not consume clicks, so taps reach the clickable button
        // around it.
        contentView.setClickable(false);
        addView(contentView, contentParams);
    }

    /**
     * Adds the button to the content frame with the given params; getActivityContentView casts the
     * context to Activity, so the button must have been created with one.
     */
    public void show(FrameLayout.LayoutParams params) {
        ((ViewGroup) getActivityContentView()).addView(this, params);
    }

    public void hide() {
        ((ViewGroup) getActivityContentView()).removeView(this);
    }

    public View getActivityContentView() {
        // android.R.id.content is the frame that holds the activity's own layout, so the button is
        // drawn over that layout.
        return ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @SuppressLint("NewApi")
    private void setBackgroundDrawableCompat(Drawable icon){
        // setBackground exists from API 16; older versions use setBackgroundDrawable, and the lint
        // suppression covers the newer call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            setBackground(icon);
        }else{
            setBackgroundDrawable(icon);
        }
    }

    /**
     * Adds no fields to FrameLayout.LayoutParams; it is the type that Builder and the constructor
     * accept, and every constructor forwards to the parent.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    public static class Builder {


        private Activity activity;

        //button params
        private LayoutParams params;

        private int theme;
        private int position;
        //button content
        private Drawable icon;

        //content params
        private View contentView;
        private LayoutParams contentParams;


        public Builder(Activity activity) {
            this.activity = activity;

            // The default size and margin come from dimension resources. The BOTTOM|RIGHT gravity
            // set here is overwritten in setPosition, which maps the default
            // POSITION_BOTTOM_CENTER to bottom-centre.
            int size = activity.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
            LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
            params.setMargins(margin, margin, margin, margin);
            setParams(params);
            setTheme(THEME_LIGHT);
            setPosition(POSITION_BOTTOM_CENTER);
        }

        public Builder setParams(LayoutParams params) {
            this.params = params;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setIconRes(int icon) {
            // The drawable is loaded from the resource id when this setter is called, not when
            // build runs.
            return setIcon(activity.getResources().getDrawable(icon));
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setContentView(View contentView) {
            // Uses full-size match-parent params, unlike the wrap-content default inside
            // FloatingActionButton.setContentView.
            return setContentView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public Builder setContentView(View contentView, LayoutParams contentParams) {
            this.contentView = contentView;
            this.contentParams = contentParams;
            return this;
        }

        public FloatingActionButton build() {
            // Each call constructs a new button, and that button is shown immediately.
            return new FloatingActionButton(activity, params, theme, icon, position, contentView, contentParams);
        }
    }
}
