/*
 * Shows three preset name entries and an "other" entry for renaming the TV box whose id comes from
 * the launching intent. It also owns a DataLoader and a TvBoxActionRequest built on that loader.
 * onCreate tags each clickable view so one shared listener can tell them apart: the presets get 0,
 * 1 and 2 in layout order, and the other entry gets 99, the same keys getBoxName maps to string
 * resources. showNameDialog reuses a single input dialog once it exists. onDestroy stops the
 * loader and cancels the request, nulling both so a repeated teardown skips them.
 */
package com.nornezo.ptyw.magic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.InputDialog;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.TvBoxActionRequest;

import java.util.ArrayList;
import java.util.List;

public class ActivityTvBoxRename extends BaseActivity {

	@SuppressWarnings("unused")
	private final int tvBoxType = 1;
	private DataLoader loader = null;
	@SuppressWarnings("unused")
	private InputDialog nameDialog;
	private ImageButton backButton = null;
	private TextView otherNameView = null;
	private List<LinearLayout> nameItems = new ArrayList<LinearLayout>();
	/**
	 * Read from the intent's "id" extra; null when the caller did not supply it.
	 */
	String boxId;
	/**
	 * Starts at -1, which lies outside both the 0 to 2 preset tags and the 99 tag.
	 */
	int selectedIndex = -1;
	TvBoxActionRequest actionRequest = null;
	
	// 返回按钮点击监听
	final View.OnClickListener backListener = new TvBoxRenameBackClickListener(this);

	final View.OnClickListener itemListener = new TvBoxNameClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mine_tv_box_rename);
		// 设置返回按钮点击监听
		this.backButton = (ImageButton) this.findViewById(R.id.mineGoback); 
		this.backButton.setOnClickListener(backListener);
		// 绑定姓名Item
		this.nameItems.add((LinearLayout)this.findViewById(R.id.tvBoxName0)); 
		this.nameItems.add((LinearLayout)this.findViewById(R.id.tvBoxName1));
		this.nameItems.add((LinearLayout)this.findViewById(R.id.tvBoxName2));
		int id = 0;
		for (LinearLayout item : this.nameItems) {
			// Tags follow the add order above, so tvBoxName0 gets 0 and tvBoxName2 gets 2; keep
			// them in step with the cases in getBoxName.
			item.setTag(id++);
			item.setOnClickListener(this.itemListener);
		}
		this.otherNameView = (TextView)this.findViewById(R.id.tvBoxNameOther);
		this.otherNameView.setTag(99);
		this.otherNameView.setOnClickListener(this.itemListener);
		Intent intent = getIntent();
		this.boxId = intent.getStringExtra("id");
		this.loader = new DataLoader();
		this.loader.start();
		// Built only after the loader has started, because the request runs on it; replies go to
		// the handler from createCallback, with the same type value 1.
		this.actionRequest = new TvBoxActionRequest(this.loader, this.tvBoxType, this.createCallback());
	}

	@Override
	protected void onDestroy() {
		if (this.loader != null) {
			this.loader.stop();
			this.loader = null;
		}
		if (this.actionRequest != null) {
        	this.actionRequest.cancel();
        	this.actionRequest = null;
        }
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	final String getBoxName(int index) {
		String name = "";
		// Any index other than 0, 1, 2 or 99 falls through and returns the empty string.
		switch (index) {
			case 0:
				name = getResources().getString(R.string.mine_tv_box_name0);
				break;
			case 1:
				name = getResources().getString(R.string.mine_tv_box_name1);
				break;
			case 2:
				name = getResources().getString(R.string.mine_tv_box_name2);
				break;
			case 99:
				name = getResources().getString(R.string.mine_tv_box_name_other);
				break;
			default:
				break;
		}
		return name;
	}

	private AsyncMessageHandler createCallback() {
		return new TvBoxRenameHandler(this, this, tvBoxType);
	}
	
	final void showNameDialog() {
		// The first call builds the dialog; later calls clear and re-show that same instance
		// instead of creating another.
		if (this.nameDialog != null) {
			this.nameDialog.clearAndShow();
			this.nameDialog.focusInput();
		} else {
			this.nameDialog = new TvBoxRenameInputDialog(this, this, R.string.op_tv_box_name, R.string.mine_confirm, R.string.mine_cancel);
			this.nameDialog.focusInput();
		}
	}
}
