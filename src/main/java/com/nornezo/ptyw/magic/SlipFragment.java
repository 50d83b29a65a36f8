/*
 * Builds the slide-pad page of the remote. onCreate loads five animation sets from one resource
 * and creates a single transparent SlipPadView, which is given a RemoteTouchListener that holds
 * this fragment. onCreateView inflates the layout, makes the five button backgrounds transparent
 * and places the pad inside it. The pad is made once per fragment and moved into each new view, so
 * onCreate must have run before onCreateView.
 */
package com.nornezo.ptyw.magic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornezo.ptyw.magic.base.BaseFragment;

public class SlipFragment extends BaseFragment {
	SlipPadView slipPad;
	ImageView okButton;
	ImageView upButton;
	ImageView downButton;
	ImageView leftButton;
	ImageView rightButton;
	AnimationSet okAnimSet;
	AnimationSet upAnimSet;
	AnimationSet downAnimSet;
	AnimationSet leftAnimSet;
	AnimationSet rightAnimSet;
	Animation okAnim;
	Animation upAnim;
	Animation downAnim;
	Animation leftAnim;
	Animation rightAnim;
    public SlipFragment(){
        super(1, "slip");
    }
    public SlipFragment(int iFragmentID, String strTitle){
        super(iFragmentID, strTitle);
    }

    float touchX;
    float touchY;
    
    ActivityRemoteNew activity = null;
    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	activity = (ActivityRemoteNew)getActivity();
    	
		// Each direction gets its own Animation and set, so the five can run independently.
		// setFillAfter keeps each set's final state after it ends.
		okAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually);
		okAnimSet = new AnimationSet(true);
		okAnimSet.addAnimation(okAnim);
		okAnimSet.setFillAfter(true);
		
		upAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually);
		upAnimSet = new AnimationSet(true);
		upAnimSet.addAnimation(upAnim);
		upAnimSet.setFillAfter(true);
		
		downAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually);
		downAnimSet = new AnimationSet(true);
		downAnimSet.addAnimation(downAnim);
		downAnimSet.setFillAfter(true);
		
		leftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually);
		leftAnimSet = new AnimationSet(true);
		leftAnimSet.addAnimation(leftAnim);
		leftAnimSet.setFillAfter(true);
		
		rightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually);
		rightAnimSet = new AnimationSet(true);
		rightAnimSet.addAnimation(rightAnim);
		rightAnimSet.setFillAfter(true);
		
		slipPad = new SlipPadView(getActivity());
        slipPad.setMinimumWidth(300);
        slipPad.setMinimumHeight(500);
        // Alpha 0 hides the drawn circles, but the pad still receives touches, because a
        // transparent view remains touchable.
        slipPad.setAlpha(0);
        slipPad.setOnTouchListener(new RemoteTouchListener(this));
    }

    public class SlipPadView extends View {
        /**
         * Centre of the drawn circles in the view's own pixels; onDraw reads these values on each
         * redraw, starting from (300, 500).
         */
        public float circleX = 300;
        public float circleY = 500;
        private static final int hashSeed = 31;
        private Paint paint = new Paint();

        public SlipPadView(Context context){
            super(context);
            paint.setAntiAlias(true);
        }

        /**
         * Draws four concentric circles from the outside in at (circleX, circleY), so each
         * smaller circle covers the centre of the larger one.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setARGB(255,210,230,252);
            canvas.drawCircle(circleX, circleY, 100, paint);
            paint.setARGB(255,167,219,253);
            canvas.drawCircle(circleX, circleY, 85, paint);
            paint.setARGB(255,146,212,254);
            canvas.drawCircle(circleX, circleY, 70, paint);
            paint.setARGB(255,208,237,255);
            canvas.drawCircle(circleX, circleY, 20, paint);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_remote_slip, container, false);
		RelativeLayout padLayout = (RelativeLayout)v.findViewById(R.id.remoteSlipPad);
		okButton = (ImageView)v.findViewById(R.id.remoteSlipOk);
		upButton = (ImageView)v.findViewById(R.id.remoteUp);
		downButton = (ImageView)v.findViewById(R.id.remoteDown);
		leftButton = (ImageView)v.findViewById(R.id.remoteLeft);
		rightButton = (ImageView)v.findViewById(R.id.remoteRight);
		okButton.getBackground().setAlpha(0);
		upButton.getBackground().setAlpha(0);
		downButton.getBackground().setAlpha(0);
		leftButton.getBackground().setAlpha(0);
		rightButton.getBackground().setAlpha(0);
		// The pad outlives this view, so a recreated view takes it from the old one first.
		if (slipPad.getParent() != null) {
			((ViewGroup) slipPad.getParent()).removeView(slipPad);
		}
		// Added last, the pad is drawn above padLayout's other children and gets touches there
		// first.
		padLayout.addView(slipPad);
		return v;
	}
}
