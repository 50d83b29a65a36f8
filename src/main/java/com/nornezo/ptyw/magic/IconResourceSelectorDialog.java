/*
 * Shows a translucent dialog holding a list of text rows, each optionally led by a drawable
 * resource, and reports row taps and dismissal to one SelectListener. The constructor builds the
 * dialog, list and adapter once. setItems or setItemsWithIcons replace the backing lists, which
 * the inner adapter reads directly, and then invalidate the adapter. showAt places the window
 * relative to a given point before showing it. Tapping outside cancels the dialog, and dismissal
 * by hide or by that tap reaches onDismiss.
 */
package com.nornezo.ptyw.magic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class IconResourceSelectorDialog implements DialogInterface.OnDismissListener {
    public interface SelectListener {
        void onItemSelected(int index);

        void onDismissed();
    }

    /**
     * Stays null until setListener is called; both callbacks are skipped while it is null.
     */
    private SelectListener listener = null;
    private Context context = null;
    private Dialog dialog = null;
    private ListView listView = null;
    /**
     * Parallel to icons: icons.get(i) is the drawable resource for items.get(i), and icons may be
     * shorter or empty, as after setItems.
     */
    private List<String> items = new ArrayList<String>();
    private List<Integer> icons = new ArrayList<Integer>();
    private IconAdapter adapter = null;

    public IconResourceSelectorDialog(Context context) {
        this.context = context;
        // The context is later cast to Activity in setPosition, so callers of setPosition or
        // showAt must pass an Activity.
        this.dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.setContentView(R.layout.media_dialog_resource_selector);
        listView = (ListView) dialog.findViewById(R.id.mediaResourceList);
        adapter = new IconAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            if (listener != null) {
                // The dialog stays open after a tap; the position indexes the list last given to
                // setItems or setItemsWithIcons.
                listener.onItemSelected(position);
            }
        }
    }

    private class IconAdapter extends BaseAdapter {
        LayoutInflater inflater;

        class ViewHolder {
            TextView nameView;
        }

        IconAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled row views keep their ViewHolder in the view tag, so findViewById runs only when
         * a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.media_resoure_listitem, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.resource_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(items.get(position));
            // Items without a matching icon are shown as text only
            if (position >= 0 && position < icons.size()) {
                // Bounds must be set because setCompoundDrawables draws at the drawable's own
                // bounds; the icon is 43 by 28 dp, with 5 dp between it and the text.
                Drawable img = context.getResources().getDrawable(
                        icons.get(position));
                img.setBounds(0, 0, CommonUtils.dp2px(context, 43),
                        CommonUtils.dp2px(context, 28));
                holder.nameView.setCompoundDrawablePadding(CommonUtils.dp2px(context,
                        5));
                holder.nameView.setCompoundDrawables(img, null, null, null);
            } else {
                // Clearing is needed because a recycled row may still carry the icon from an
                // earlier position.
                holder.nameView.setCompoundDrawables(null, null, null, null);
            }

            return convertView;
        }
    }

    /**
     * Window x and y are offsets from the centred position, and the dialog is treated as 140 dp
     * wide with 54 dp rows. At 1080 px width and density 3, x = 500 - (1080 - 420) / 2 = 170, so
     * the left edge lands at 330 + 170 = 500.
     */
    public void setPosition(int offsetX, int offsetY) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = offsetX - (dm.widthPixels - CommonUtils.dp2px(context, 140)) / 2;

        int height = CommonUtils.dp2px(context, 54);
        int size = height * items.size();
        // With 3 rows of 162 px, size is 486 and y = statusBar + offsetY - heightPixels/2 + 243,
        // so the list's top sits at offsetY below the status bar.
        params.y = statusBarHeight
                + (offsetY - dm.heightPixels / 2 + size / 2);
        dialog.getWindow().setAttributes(params);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        // Clearing icons makes every row text only.
        this.icons.clear();

        this.items.addAll(items);
        adapter.notifyDataSetInvalidated();
    }

    public void setItemsWithIcons(List<String> items, List<Integer> icons) {
        this.items.clear();
        this.icons.clear();
        this.items.addAll(items);
        // Icons are matched by position; any icons past the last item are never read.
        this.icons.addAll(icons);
        adapter.notifyDataSetInvalidated();
    }

    public void show() {
        dialog.show();
    }

    public void showAt(int x, int y) {
        // The height term uses the current item count, so the items should be set before this
        // call.
        setPosition(x, y);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
