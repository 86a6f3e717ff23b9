/*
 * Handles the exit dialog's confirm choice by finishing the activity given at construction.
 */
package game.main.act.jx;

import android.app.Activity;
import android.content.DialogInterface;

//退出对话框的“确定”：结束游戏
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public ConfirmClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
