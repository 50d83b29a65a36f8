/*
 * Confirms and performs deletion of the selected album items. On confirm it collects the upload
 * ids of selected items, removes those items from the shared list, sends all ids in one request,
 * clears the remaining selection and redraws the grid; cancel does only the base dialog's cancel.
 */
package com.nornezo.ptyw.album;

import android.content.Context;

import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.request.IdsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class DeleteConfirmDialog extends TipDialog {

    final AlbumActionListener owner;

    DeleteConfirmDialog(AlbumActionListener owner, Context context, int title, int rightText, int leftText) {
        super(context, title, rightText, leftText);
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onConfirm() {
        ActivityAlbum.showThumbnails = true;
        List<Long> programIds = new ArrayList<>();
        if (programIds != null && programIds.size() > 0) {
            programIds.clear();
        }
        for (int i = 0; i < ActivityAlbum.albumData.items.size(); i++) {
            if (ActivityAlbum.albumData.items.get(i).selected) {
                // uploadId must parse as a long, or parseLong throws before the request is sent.
                programIds.add(Long.parseLong(ActivityAlbum.albumData.items.get(i).uploadId));
                ActivityAlbum.albumData.items.remove(i);
                // Stepping i back keeps the loop on the item that moved into slot i; e.g. with A
                // and B selected and C not, removing A at 0 moves B to 0, and i returns to 0 to
                // check B.
                i--;
            }
        }
        DataLoader loader = new DataLoader();
        loader.start();
        JSONArray array = new JSONArray();
        for (int i = 0; i < programIds.size(); i++) {
            array.put(programIds.get(i));
        }
        // The local list is already trimmed at this point, whatever the request's outcome; 33 is
        // the request code handed to IdsRequest.
        new IdsRequest(owner.activity, loader, 33).send(array);
        // Remaining items are unselected so the next selection starts from none.
        for (int i = 0; i < ActivityAlbum.albumData.items.size(); i++) {
            ActivityAlbum.albumData.items.get(i).selected = false;
        }
        owner.activity.adapter.notifyDataSetChanged();
        super.onConfirm();
    }
}
