/*
 * Shows a full-screen translucent end-of-game dialog whose verdict text and image animation depend
 * on the result string passed to the constructor. onCreate inflates the layout, fills the text and
 * starts any rotation, and then wires the close view. Closing by that view or by Back both dismiss
 * the dialog and finish the host, so the Context given must be an Activity.
 */
package com.ko.countclickercase.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;

public final class VictoryLossDialog extends Dialog {

	/**
	 * These are the result values that setTextAndImage compares against. Any other string leaves
	 * the verdict text and image as the layout defines them.
	 */
	public static final String DRAW = "draw";
	public static final String YOU_WIN = "you_win";
	public static final String YOU_LOSS = "you_loss";
	private final String mCurrentResult;
	private final Context mCtx;

	public VictoryLossDialog(final Context context, final String currentResult) {
		// Defaults to a translucent, title-less platform theme.
		this(context, android.R.style.Theme_Translucent_NoTitleBar, currentResult);
	}

	public VictoryLossDialog(final Context context, final int theme, final String currentResult) {
		super(context, theme);
		this.mCtx = context;
		this.mCurrentResult = currentResult;
	}

	/**
	 * Finishing the activity as well as dismissing means the dialog also ends its host screen. The
	 * cast fails if the context is not an Activity.
	 */
	private void cancelDialog() {
		dismiss();
		((Activity)mCtx).finish();
	}

	private void setCloseView(){
		findViewById(R.id.close_view).setOnClickListener(v -> {
			cancelDialog();
		});

	}

	private void setTextAndImage(){
		ImageView winLossImage = (ImageView) findViewById(R.id.win_loss_iv);

		TextView gameResultVeredict = (TextView) findViewById(R.id.game_result_verdict_tv);
		gameResultVeredict.setTypeface(AppApplication.getAppTypeface());

		if(mCurrentResult.equals(YOU_WIN)){//you win
			gameResultVeredict.setText(mCtx.getString(R.string.you_win));
		} else if(mCurrentResult.equals(YOU_LOSS)){//you loss
			gameResultVeredict.setText(mCtx.getString(R.string.game_over));

			// Turns the image half a turn about its own centre over two seconds at even speed.
			// Fill-after keeps it at 180 degrees once done instead of snapping back.
			RotateAnimation anim = new RotateAnimation(0f, 180 , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(2000);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);

			// Setup interpolator
			anim.setInterpolator(new LinearInterpolator());

			// Start the animation
			winLossImage.startAnimation(anim);
		}
		else if(mCurrentResult.equals(DRAW)){ //draw
			gameResultVeredict.setText(mCtx.getString(R.string.draw_try_again));

			// Same animation as for a loss, but it stops at a quarter turn.
			RotateAnimation anim = new RotateAnimation(0f, 90 , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

			anim.setDuration(2000);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);

			// Setup interpolator
			anim.setInterpolator(new LinearInterpolator());

			// Start the animation
			winLossImage.startAnimation(anim);
		}
	}

	@Override
	public void onBackPressed() {
		// super cancels the dialog, and cancelDialog then also finishes the activity, so Back
		// leaves the host activity as well.
		super.onBackPressed();
		cancelDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, because window features must be set before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.victory_loss_dialog);

		setTextAndImage();
		setCloseView();
	}
}
