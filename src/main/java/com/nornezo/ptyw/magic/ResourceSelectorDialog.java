/*
 * Shows a translucent dropdown list of text rows anchored at a given screen point, highlights one
 * selected row, and reports the tapped position and dismissal to a ResourceSelectListener.
 * setItems fills the list that the inner adapter reads. showAtSelection then marks the selected
 * row, scrolls to it, sizes and positions the window, and shows it, in that order. Tapping outside
 * cancels the dialog.
 */
package com.nornezo.ptyw.magic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourceSelectorDialog implements DialogInterface.OnDismissListener {
    public interface ResourceSelectListener {
        void onResourceSelected(int index);

        void onDismissed();
    }

    private ResourceSelectListener listener = null;
    private Context context = null;
    private Dialog dialog = null;
    private ListView listView = null;
    private List<String> items = new ArrayList<String>();
    private ResourceAdapter adapter = null;
    /**
     * Row drawn in the highlight colour; it starts at 0, and a value outside the list highlights
     * nothing.
     */
    private int selectedIndex = 0;

    public ResourceSelectorDialog(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.setContentView(R.layout.media_dialog_resource_selector);
        listView = (ListView) dialog.findViewById(R.id.mediaResourceList);
        adapter = new ResourceAdapter();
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
                // setItems.
                listener.onResourceSelected(position);
            }
        }
    }

    private class ResourceAdapter extends BaseAdapter {
        LayoutInflater inflater;

        class ViewHolder {
            TextView nameView;
        }

        ResourceAdapter() {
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
            // Both colours are set on every call because a recycled row may keep the highlight
            // from another position.
            if (position == selectedIndex) {
                holder.nameView.setTextColor(0xff4bb1ff);
            } else {
                holder.nameView.setTextColor(0xffe1e1e1);
            }
            return convertView;
        }
    }

    /**
     * left, top and width are screen pixels, and x and y are offsets from the centred window. With
     * a screen width of 1080, a width of 400 and left at 100, x = 100 - 340 = -240, which puts the
     * left edge at 100.
     */
    public void setPosition(int left, int top, int width) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = left - (dm.widthPixels - width) / 2;

        int rowHeight = CommonUtils.dp2px(context, 54);
        int size = items.size() * rowHeight;

        // Shrink the list so it does not run past the bottom of the screen
        LinearLayout.LayoutParams listParams = (LinearLayout.LayoutParams) listView
                .getLayoutParams();
        // With a screen height of 1920, top at 1500 and 10 rows of 162 px, size 1620 overflows and
        // is capped at 420. Without overflow, the list height keeps whatever value it already had,
        // including a cap from an earlier call.
        if (top + size > dm.heightPixels) {
            size = dm.heightPixels - top;
            listParams.height = size;
        }
        // The cast requires the list's parent in the layout to be a LinearLayout.
        listParams.width = width;
        listView.setLayoutParams(listParams);
        // Continuing the example, y = 1500 - 960 + 210 + statusBar, so a block of height size has
        // its top at top, shifted down by the status bar.
        params.y = (top - dm.heightPixels / 2 + size / 2 + statusBarHeight);
        dialog.getWindow().setAttributes(params);
    }

    public void setListener(ResourceSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        // selectedIndex is not reset here, so an old selection may exceed the new list.
        this.items.addAll(items);
        adapter.notifyDataSetInvalidated();
    }

    public void show() {
        dialog.show();
    }

    public void showAtSelection(int offsetX, int offsetY, int width, int selection) {
        selectedIndex = selection;
        // The rows must be redrawn with the new highlight before the dialog shows.
        // setSelectionFromTop then places the selected row 100 px below the list's top edge.
        adapter.notifyDataSetChanged();
        listView.setSelectionFromTop(selectedIndex, 100);
        // Positioning uses the current item count, so the items should already be set.
        setPosition(offsetX, offsetY, width);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
