/*
 * Dismisses the exit dialog by cancelling it, and the activity keeps running.
 */
package game.main.act.jx;

import android.app.Activity;
import android.content.DialogInterface;

//退出对话框的“取消”：关闭对话框，游戏继续
public final class CancelClickListener implements DialogInterface.OnClickListener {
	public CancelClickListener(Activity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
