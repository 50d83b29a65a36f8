/*
 * Lists the TV boxes held in boxes and handles connecting, disconnecting, renaming and deleting
 * them; with labelCheck set, an empty list opens the QR scanner instead. Boxes come from AppData
 * when already loaded, or from a TvBoxListRequest whose reply goes to TvBoxListHandler. bindBox
 * sends box actions through TvBoxActionRequest, which reports to TvBoxOperationHandler.
 * onBoxBound, onBoxUnbound, onBoxDeleted and onBoxRenamed all act on the entry at selectedIndex
 * and then refresh the adapter. editMode and each item's selected flag decide how TvBoxViewHolder
 * draws a row.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.InputDialog;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.SessionTimer;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.common.WaitingDialog;
import com.nornezo.ptyw.data.CheckableItem;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.plugins.zxing.activity.CaptureActivity;
import com.nornezo.ptyw.request.BaseRequest;
import com.nornezo.ptyw.request.TvBoxActionRequest;
import com.nornezo.ptyw.request.TvBoxListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视盒子管理界面
 */
public class ActivityTvBoxList extends BaseActivity {
    private ImageButton backButton = null;
    private TextView addButton = null;
    TextView manageButton = null;
    private ImageView helpImage = null;
    private ImageView indexBackground = null;
    private ListView listView = null;
    /**
     * Replaced wholesale by the list from AppData in onCreate and onResume. The adapter reads this
     * field on every call, so the replacement shows after the next refresh.
     */
    ArrayList<CheckableItem> boxes = new ArrayList<CheckableItem>();
    /**
     * When true, every row shows the delete icon, and the selected row also shows the rename and
     * delete buttons and the arrow image.
     */
    boolean editMode = false;
    TvBoxAdapter adapter;
    int operationType;

    /**
     * Given in dp and converted in place to px by initDimens, so initDimens must run only once.
     * The negative value shifts the selected row to the left in edit mode.
     */
    private int leftMargin = -175;
    private int bottomMargin = 4;

    int previousSelected = -1;
    /**
     * The row the onBox* methods act on. It must point at an existing entry when they run, because
     * boxes.get(-1) would throw.
     */
    int selectedIndex = -1;

    private int connectedColor = 0;
    private int disconnectedColor = 0;

    private DataLoader dataLoader = null;
    /**
     * Request codes that tie the action request and the list request to their handlers.
     */
    private final int bindRequestCode = 17;
    private final int loadRequestCode = 18;
    private TvBoxActionRequest actionRequest = null;
    private BaseRequest listRequest = null;

    private WaitingDialog waitingDialog = null;

    boolean fromWebview=false;

    /**
     * -1 means the extra was absent, and onCreate then falls back to MagicSettings. The value is
     * forwarded to the scanner together with the jump url and title.
     */
    int codeShowFlag=-1;
    private String codeJumpUrl="";
    private String codeJumpTitle="";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        fromWebview=intent.getBooleanExtra("from_webview", false);
        codeShowFlag=intent.getIntExtra("codeShowFlag", -1);
        if(codeShowFlag==-1){
        	codeShowFlag=MagicSettings.getCodeShowFlag();
        }
        codeJumpUrl=intent.getStringExtra("codeJumpUrl");
        codeJumpTitle=intent.getStringExtra("codeJumpTitle");
        // Static flag set from the openTvboxFromMine extra; onBoxBound closes the screen only
        // while it is false.
        SessionTimer.timeoutEnabled = getIntent().getBooleanExtra("openTvboxFromMine", false);
        setContentView(R.layout.activity_mine_tv_box_list);

        listView = (ListView) findViewById(R.id.tvBoxList);

        backButton = (ImageButton) findViewById(R.id.mineGoback);
        backButton.setOnClickListener(backListener);
        manageButton = (TextView) findViewById(R.id.mineManager);
        manageButton.setOnClickListener(manageListener);
        helpImage = (ImageView) findViewById(R.id.mineHelp);
        helpImage.setOnClickListener(helpListener);
        indexBackground = (ImageView) findViewById(R.id.tvBoxIndexBackground);
        addButton = (TextView) findViewById(R.id.tvBoxAdd);
        addButton.setOnClickListener(addListener);

        adapter = new TvBoxAdapter(this);
        listView.setAdapter(adapter);

        initItemListeners();
        // Margins are converted to px here, before any row is drawn, because the view holders read
        // leftMargin and bottomMargin.
        initDimens();
        waitingDialog = new WaitingDialog(this);

        dataLoader = new DataLoader();
        dataLoader.start();
        actionRequest = new TvBoxActionRequest(dataLoader, bindRequestCode, createBindCallback());
        // Boxes that are already loaded are shown at once, with labelCheck true so an empty list
        // sends the user to the scanner. Otherwise the list request is sent and the waiting dialog
        // covers the wait.
        if(AppData.tvBoxesLoaded){
        	boxes=AppData.getInstance().getTvBoxes();
        	refreshShowState(true);
        } else{
	        listRequest = new TvBoxListRequest(this, dataLoader,
	                loadRequestCode, createListCallback());
	        listRequest.send();
	        this.showLoading();
        }
    }

    /**
     * An empty list with labelCheck true opens the scanner and returns without showing the add
     * button. With labelCheck false the help image and background are shown instead and
     * manageButton is hidden. listView is never hidden here.
     */
    final void refreshShowState(boolean labelCheck){
    	DebugLog.logTestError("initShow:"+this.boxes.isEmpty());
        if(this.boxes.isEmpty()) {
            if(labelCheck){
            	openCapture();
            	return;
            }else{
            	 this.helpImage.setVisibility(View.VISIBLE);
                 this.indexBackground.setVisibility(View.VISIBLE);
                 manageButton.setVisibility(View.GONE);
            }
        } else {
            manageButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            helpImage.setVisibility(View.GONE);
            indexBackground.setVisibility(View.GONE);
        }
        addButton.setVisibility(View.VISIBLE);
    }

    private void initDimens() {
        // Overwrites the dp field values with the results of dp2px, so a second call would convert
        // them again.
        leftMargin = CommonUtils.dp2px(this, leftMargin);
        bottomMargin = CommonUtils.dp2px(this, bottomMargin);
        connectedColor = getResources().getColor(R.color.tv_box_connect);
        disconnectedColor = getResources().getColor(R.color.tv_box_disconnect);
    }

    private void initItemListeners() {
        listView.setOnItemClickListener(new TvBoxListItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        
        if (dataLoader != null) {
            dataLoader.stop();
            dataLoader = null;
        }
        if(actionRequest != null){
        	actionRequest.cancel();
        	actionRequest = null;
        }
        if(listRequest != null){
        	listRequest.cancel();
        	listRequest = null;
        }
        super.onDestroy();
    }

	private boolean firstResume=false;
    
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already loaded the list, so only later
        // resumes re-read AppData. They pass false, so an empty list shows the help image instead
        // of reopening the scanner, and a non-empty list scrolls to the top.
        if(!firstResume){
        	firstResume=true;
        }else{
        	boxes = AppData.getInstance().getTvBoxes();
            refreshShowState(false);
            adapter.notifyDataSetChanged();
            if(!this.boxes.isEmpty()){
                listView.setSelection(0);
            }
            
           
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	if(this.adapter!=null){
    		// Invalidating makes the ListView rebuild its rows from boxes.
    		adapter.notifyDataSetInvalidated();
    	}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen with the right-slide animation; repeats
        // from a held key skip it. The event is passed on to super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
        }
        return super.onKeyDown(keyCode, event);
    }

    private AsyncMessageHandler createBindCallback() {
        return new TvBoxOperationHandler(this, this, bindRequestCode);
    }

    private AsyncMessageHandler createListCallback() {
        return new TvBoxListHandler(this, this, loadRequestCode);
    }

    final void onBoxBound() {
        // Only the first checked item is unchecked, which keeps at most one box connected. The
        // selected box then becomes the connected one, and its key and value are stored through
        // MagicSettings.setStb.
        for (CheckableItem item : boxes) {
            if (item.isChecked()) {
                item.uncheck();
                break;
            }
        }
        CheckableItem item = boxes.get(selectedIndex);
        item.check();

        MagicSettings.setStb(this, item.key, item.value);
        adapter.notifyDataSetChanged();
        // The screen closes after a bind unless SessionTimer.timeoutEnabled was set from the
        // opening intent.
        if(!SessionTimer.timeoutEnabled){
        	finish();
        }
    }

    final void onBoxUnbound() {
        CheckableItem item = boxes.get(selectedIndex);
        item.uncheck();
        // The stored box is cleared on every unbind, whether or not this item was the checked one.
        MagicSettings.clearStb(this);
        adapter.notifyDataSetChanged();
    }

    final void onBoxDeleted() {
        CheckableItem item = boxes.remove(selectedIndex);
        // Deleting the connected box also clears the stored box.
        if(item.isChecked()) {
            MagicSettings.clearStb(this);
        }
        adapter.notifyDataSetInvalidated();
        // Example: with 3 boxes and selectedIndex 2, removal leaves 2 boxes, so the selection
        // moves to 1. With selectedIndex 0 it stays at 0, and an emptied list gives -1.
        int position = selectedIndex < boxes.size() - 1 ? selectedIndex : boxes.size() - 1;
        listView.setSelection(position);
    }

    final void onBoxRenamed() {
        CheckableItem item = boxes.get(selectedIndex);
        // pendingName must already hold the new name. The stored box is updated only when the
        // renamed box is the connected one, and the rename dialog is closed afterwards.
        item.value = pendingName;
        if(item.isChecked()) {
            MagicSettings.setStb(this, item.key, item.value);
        }
        adapter.notifyDataSetChanged();
        renameDialog.onCancel();
    }

    /**
     * Name that onBoxRenamed copies into the selected item.
     */
    String pendingName;
    private TipDialog deleteDialog;
    private InputDialog renameDialog;
    final void showDeleteDialog() {
        // The first call only constructs the dialog; later calls reuse the same instance through
        // show().
        if(deleteDialog != null) {
            deleteDialog.show();
        } else {
            deleteDialog = new DeleteTvBoxDialog(this, this,
                    R.string.op_confirm_delete, R.string.mine_confirm,
                    R.string.mine_cancel);
        }
    }

    final void showRenameDialog() {
        // A reused dialog is cleared before it is shown, so the previous name does not stay in the
        // input. Input focus is requested in both branches.
        if(renameDialog != null) {
            renameDialog.clearAndShow();
            renameDialog.focusInput();
        } else {
            renameDialog = new RenameTvBoxDialog(this, this,
                    R.string.op_tv_box_name, R.string.mine_confirm,
                    R.string.mine_cancel);
            renameDialog.focusInput();
        }
    }

    private void showLoading() {
        if(waitingDialog != null) {
            waitingDialog.show();
        }
    }

    final void hideLoading() {
        if(waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    /**
     * The row count follows boxes. holders gains one entry for each newly inflated row view.
     */
    public class TvBoxAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<TvBoxViewHolder> holders = new ArrayList<TvBoxViewHolder>();

        @Override
        public Object getItem(int i) {
            return getBox(i);
        }

        public TvBoxAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return boxes.size();
        }

        public TvBoxViewHolder getBox(int i) {
            return holders.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TvBoxViewHolder holder;
            // Only new views are inflated, sized and given listeners; recycled views carry their
            // holder in the tag. Every call rebinds index, connection, selection and name from
            // boxes.get(i), because a recycled holder still holds the previous row's values.
            if(view == null) {
                view = inflater.inflate(R.layout.tv_box_bind_item, null);
                holder = createHolder(view);
                setIconSize(holder.deleteIcon, 35);
                setIconSize(holder.showImage, 70);
                setIconSize(holder.statusImage, 30);
                holder.bindListeners();
                view.setTag(holder);
                holders.add(holder);
            } else {
                holder = (TvBoxViewHolder) view.getTag();
            }
            CheckableItem item = boxes.get(i);
            holder.index = i;
            holder.connected = item.isChecked();
            holder.selected = item.selected;
            holder.showName.setText(item.value);
            holder.updateStatus();
            holder.refreshEditState();

            return view;
        }

        private TvBoxViewHolder createHolder(View view) {
            TvBoxViewHolder holder = new TvBoxViewHolder();
            holder.deleteIcon = (ImageView) view.findViewById(R.id.tvBoxDeleteImg);
            holder.showImage = (ImageView) view.findViewById(R.id.tvBoxShowImg);
            holder.showName = (TextView) view.findViewById(R.id.tvBoxShowName);
            holder.statusText = (TextView) view.findViewById(R.id.tvBoxStatus);
            holder.statusImage = (ImageView) view.findViewById(R.id.tvBoxStatusImg);
            holder.renameButton = (TextView) view.findViewById(R.id.tvBoxRename);
            holder.deleteButton = (TextView) view.findViewById(R.id.tvBoxDelete);
            holder.leftLayout = (LinearLayout) view.findViewById(R.id.tvBoxLeft);
            return holder;
        }

        private void setIconSize(ImageView icon, int dpSize) {
            // The cast requires each icon to sit in a LinearLayout. Width and height get the same
            // px value, so the icons stay square.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
            layoutParams.width = CommonUtils.dp2px(ActivityTvBoxList.this, dpSize);
            layoutParams.height = layoutParams.width;
            icon.setLayoutParams(layoutParams);
        }

        /**
         * Clears the selected flag on every item and redraws, which in edit mode hides the rename
         * and delete buttons and the arrow on all rows.
         */
        public void clearSelection() {
            for(CheckableItem item : boxes) {
                item.selected = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views and the state getView copied into it. Its methods read editMode,
     * leftMargin, bottomMargin and the two colors from the enclosing activity.
     */
    public class TvBoxViewHolder {
        final ActivityTvBoxList activity = ActivityTvBoxList.this;
        public ImageView deleteIcon;
        public ImageView showImage;
        public TextView showName;
        public TextView statusText;
        public ImageView statusImage;
        public TextView renameButton;
        public TextView deleteButton;
        public LinearLayout leftLayout;
        /**
         * Row position, set on every getView call; it is -1 until the holder is first bound.
         */
        public int index = -1;
        public boolean connected = false;
        public boolean selected = false;

        public void bindListeners() {
            renameButton.setOnClickListener(new TvBoxRenameClickListener(this));
            deleteButton.setOnClickListener(new TvBoxDeleteClickListener(this));
        }

        public void updateStatus() {
            statusText.setText(connected ? R.string.mine_tv_box_connect : R.string.mine_tv_box_disconnect);
            if(connected) {
                showImage.setImageResource(R.drawable.tv_box_tv1);
                showName.setTextColor(connectedColor);
                statusText.setTextColor(connectedColor);
            } else {
                showImage.setImageResource(R.drawable.tv_box_tv2);
                showName.setTextColor(disconnectedColor);
                statusText.setTextColor(disconnectedColor);
            }
        }

        public void refreshEditState() {
            updateDeleteIcon();
            updateStatusImage();
            updateLeftMargin();
            renameButton.setVisibility(editMode && selected ? View.VISIBLE : View.GONE);
            deleteButton.setVisibility(editMode && selected ? View.VISIBLE : View.GONE);
        }

        public void updateDeleteIcon() {
            if(!editMode) {
                deleteIcon.setVisibility(View.GONE);
            } else {
                deleteIcon.setVisibility(View.VISIBLE);
            }
        }

        public void updateLeftMargin() {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();
            // In edit mode the selected row's left part moves by leftMargin px, which is negative,
            // so the row moves left. Every other row is reset to 0, which matters when a view is
            // recycled.
            if(editMode && selected) {
                params.leftMargin = leftMargin;
            } else {
                params.leftMargin = 0;
            }
            leftLayout.setLayoutParams(params);
        }

        public void updateStatusImage() {
            // The image has three states. Outside edit mode it is the 30 dp connect image with
            // bottomMargin when the box is connected, and INVISIBLE otherwise so it keeps its
            // space. In edit mode the selected row shows the 24 dp arrow with no bottom margin,
            // and other rows drop the image with GONE.
            if(!editMode) {
                statusImage.setImageResource(R.drawable.tv_box_status_connect);
                if(connected) {
                    statusImage.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusImage.getLayoutParams();
                    int size = CommonUtils.dp2px(ActivityTvBoxList.this, 30.0F);
                    layoutParams.width = size;
                    layoutParams.height = size;
                    layoutParams.bottomMargin = bottomMargin;
                    statusImage.setLayoutParams(layoutParams);
                } else {
                    statusImage.setVisibility(View.INVISIBLE);
                }
            } else if(selected) {
                statusImage.setImageResource(R.drawable.tv_box_op_arrow);
                statusImage.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusImage.getLayoutParams();
                int size = CommonUtils.dp2px(ActivityTvBoxList.this, 24.0F);
                layoutParams.width = size;
                layoutParams.height = size;
                layoutParams.bottomMargin = 0;
                statusImage.setLayoutParams(layoutParams);
            } else {
                statusImage.setVisibility(View.GONE);
            }
        }
    }

    final void bindBox(CheckableItem item, int op) {
        // The waiting dialog is shown before sending, and op is passed unchanged to
        // TvBoxActionRequest together with the item.
        showLoading();
        actionRequest.send(item, op);
    }

    private void openCapture(){
    	// The scanner receives the same webview flag, code flag, jump url and title that this
    	// screen was given.
    	Intent intent=new Intent(this,CaptureActivity.class);
    	intent.putExtra("from_webview", this.fromWebview);
    	intent.putExtra("codeShowFlag", codeShowFlag);
    	intent.putExtra("codeJumpUrl", codeJumpUrl);
    	intent.putExtra("codeJumpTitle", codeJumpTitle);
    	startActivity(intent);
    }
    
    /**
     * These listener fields are created at construction with this activity and attached to their
     * views in onCreate.
     */
    final View.OnClickListener backListener=new TvBoxListBackClickListener(this);
	final View.OnClickListener manageListener=new TvBoxListManageClickListener(this);
	final View.OnClickListener helpListener=new TvBoxListHelpClickListener(this);
	final View.OnClickListener addListener=new TvBoxListScanClickListener(this);
}
