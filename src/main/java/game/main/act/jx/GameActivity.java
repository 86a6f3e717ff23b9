/*
 * Runs the game as a full-screen activity. On creation it unpacks the bundled data archive into
 * the app's data directory, installs a GameView as the content, holds a screen-bright wake lock,
 * and starts the payment and ad SDKs. The lifecycle callbacks pass pause, resume and configuration
 * changes to the view, and release or re-acquire the wake lock around them. onKeyDown maps the
 * back key onto the view's state and its open panels. The two onSuccess callbacks turn finished
 * purchases and reported point totals into a game unlock or coins on CoinPanel.coins, saving
 * through gameView.gameScore.
 */
package game.main.act.jx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;
import com.uucun.adsdk.UUAppConnect;
import com.uucun.adsdk.UpdatePointListener;

import game.common.GameUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GameActivity extends Activity implements GfanPayCallback,UpdatePointListener {

	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it, and the back-key and
	 * payment callbacks use it without checking for null.
	 */
	public static GameView gameView;
	public PowerManager.WakeLock wakeLock;
	TimerTask task;
	Timer timer ;
	Handler handler;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Toast.makeText(this, "样例网独家发布，请登录portal.example", Toast.LENGTH_LONG).show();Toast.makeText(this, "样例网独家发布，请登录portal.example", Toast.LENGTH_LONG).show();Toast.makeText(this, "样例网独家发布，请登录portal.example", Toast.LENGTH_LONG).show();Toast.makeText(this, "样例网独家发布，请登录portal.example", Toast.LENGTH_LONG).show();Toast.makeText(this, "样例网独家发布，请登录portal.example", Toast.LENGTH_LONG).show();
		extractAssets();
		super.onCreate(savedInstanceState);
		// The task runs on the Timer's own thread, so it only posts message 1. handler is assigned
		// a few lines below, which is in time because the task is not scheduled until the end of
		// onCreate.
		task = new TimerTask() {
		      public void run() {
		      Message message = new Message();
		      message.what = 1;
		      handler.sendMessage(message);   
		      }
		    	};
		    	timer = new Timer();
		    	// Built on the main thread with no looper argument, so handleMessage runs on the
		    	// main thread; message 1 passes this activity to the call in the com.uucun.adsdk
		    	// package, and other codes are ignored.
		    	handler = new Handler()
		    	{
		    	@Override
		    	public void handleMessage(Message msg) {
		    	switch (msg.what) {
		    	case 1:
		    	com.uucun.adsdk.a.d.b(GameActivity.this);
		    	break;
		    	default:
		    	break;
		    	}
		    	super.handleMessage(msg);
		    	}
		    	};
		// requestFeature must run before setContentView, so the window is set up here and the view
		// is installed afterwards.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		gameView=new GameView(this);
		setContentView(gameView);
		// 创建一个 WakeLock
		PowerManager	powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock=powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
		// 不计次数：暂停时释放、恢复时再获得，onDestroy 的释放不会多放一次
		wakeLock.setReferenceCounted(false);
		// 获得这个 Lock
		wakeLock.acquire();
		GfanPay.getInstance(getApplicationContext()).init();
		// 1. 初始化广告 SDK
		UUAppConnect.getInstance(this).initSdk();
		// 2. 查询余额
		UUAppConnect.getInstance(this).getPoints(this);
		// 10 分钟后通过 handler 调用广告 SDK
		timer.schedule(task, 600000);
		  }
		// 将 assets 中的 data 压缩包解压到应用数据目录，已存在的文件跳过
		private void extractAssets() {
			final int BUFFER = 2048;
			final String separator = "/";
			final String dataName = "data";
			final String packageName = getPackageName();
			final AssetManager assetMng = getAssets();
			// Resolves to /data/data/<package>/, and each entry name is appended to it, e.g. entry
			// maps/a.bin becomes /data/data/<package>/maps/a.bin.
			final String dataDir = separator + dataName + separator + dataName + separator + packageName + separator;
			try (InputStream assetStream = assetMng.open(dataName);
				final ZipInputStream zipInputStream = 
					new ZipInputStream(assetStream)) {

				while (true) {
					final ZipEntry zipEntry = zipInputStream.getNextEntry();
					if (zipEntry == null)
						break;
					final File file = new File(dataDir + zipEntry.getName());
					// Any path that already exists is skipped, files and directories alike, so a
					// rerun only writes what is missing and never replaces a file with content
					// from a newer archive.
					if (file.exists()) { 
						continue;
					}
					if (zipEntry.isDirectory()) {
						if (!file.exists()) 
							file.mkdirs();
					} else { 
						final byte[] data = new byte[BUFFER];
						// File entries need their parent directory to exist, which holds when the
						// archive lists the directory entry first; otherwise FileOutputStream
						// throws and the outer catch ends extraction.
						final FileOutputStream out = new FileOutputStream(file);
						try (final BufferedOutputStream dest = 
							new BufferedOutputStream(out, BUFFER)) {
							int count;
							// read returns -1 at the end of the current entry, not of the whole
							// archive, so this loop copies exactly one entry.
							while ((count = zipInputStream.read(data, 0, BUFFER)) != -1) {
								dest.write(data, 0, count);
							}
							dest.flush();
						} catch (IOException e) {
							// 写了一半的文件删掉，下次启动再解压
							file.delete();
							// Rethrowing leaves the entry loop, so the outer catch logs the error
							// and the remaining entries wait for a later launch.
							throw e;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * 在 ps 输出中查找本应用的进程行
		 */
		public static void findPackagePid(Context context) {
		    String packName = context.getPackageName();  
		    try {  
		        // Reads the ps output line by line until a line contains the package name, then
		        // walks that line's whitespace-separated tokens up to the second one.
		        Process process = Runtime.getRuntime().exec("ps"); 
		        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));  
		        String line = null;  
		        while ((line = reader.readLine()) != null)  
		        {  
		            if (line.contains(packName))  
		            {  
		                break;  
		            }  
		        }  
		        reader.close();  
		        StringTokenizer tokenizer = new StringTokenizer(line);  
		        int i = 0;
		        while (tokenizer.hasMoreTokens() && ++i != 2)  
		        {  
		        }
		    } catch (IOException e) {  
		        e.printStackTrace();  
		    }  
		    
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig){
			super.onConfigurationChanged(newConfig);
			if (gameView != null) {
				gameView.onConfigChanged();
			}
		}

		// 关闭窗口后释放（为了省电，需要在程序关闭后释放资源）
		@Override
		protected void onDestroy() {
			super.onDestroy();
			if(wakeLock != null)
			{
				wakeLock.release();
			}
			timer.cancel();
			UUAppConnect.getInstance(this).exitSdk();
		}

		@Override
		protected void onPause() {
			super.onPause();
			// onCreate always creates wakeLock before the activity can pause, so it is released
			// here without a null check.
			wakeLock.release();
			if(gameView != null)
			{
				gameView.pause();
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
			wakeLock.acquire();
			if(gameView != null)
			{
				gameView.resume();
			}
		}

		@Override
		protected void onStart() {
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}
		/*
		 * 返回键：关闭已打开的面板，或弹出确认对话框
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean handled;

			// Back-key outcome by gameView.state: 2 changes nothing; 4, 5, 6, 7 and -2 switch to
			// -1; 3 closes menuPanel or else switches to -1; 1 closes the topmost open layer; any
			// other state asks for confirmation in a dialog. Only the dialog path returns true,
			// and other keys get the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if(gameView.state==2){
					handled = false;
				}
				else if(gameView.state!=5&&gameView.state!=6&&gameView.state!=7&&gameView.state!=-2&&gameView.state!=4){
					String label = "是否退出?";
					if(gameView.state==3){
						if (gameView.menuPanel.isVisible()) 
						{
							gameView.menuPanel.setVisible(false, 0);
							handled = false;
						}
						else 
						{
							gameView.setState(-1);
							handled = false;
						}
					}
					else {
						if(gameView.state==1){
							// In state 1 one layer is handled per press, in this order: an open
							// popup takes the press with no change; then the settings panel closes
							// with its overlay; then a hidden game menu opens; then the menu
							// closes if no shop, coin or pack panel is over it; otherwise that
							// panel closes.
							if (gameView.popup != null && gameView.popup.isVisible()) {
								return false;
							}
							if(gameView.settingsPanel.isVisible()){
								gameView.settingsPanel.setVisible(false);
								gameView.overlay.setVisible(false);
								return false;
							}
							if(!gameView.gameMenu.isVisible()){
								if(gameView.popup == null || !gameView.popup.isVisible()){
									gameView.gameMenu.setVisible(true);
									gameView.overlay.setVisible(true);
								}
								return false;
							}
							if(!gameView.shopPanel.isVisible()
									&&!gameView.coinPanel.isVisible()
									&&!gameView.packPanel.isVisible()){
								gameView.gameMenu.setVisible(false);
								gameView.overlay.setVisible(false);
								return false;
							}
							if(gameView.shopPanel.isVisible()){
								gameView.shopPanel.setVisible(false);
								return false;
							}
							if(gameView.coinPanel.isVisible()){
								gameView.coinPanel.setVisible(false);
								return false;
							}
							if(gameView.packPanel.isVisible()){
								gameView.packPanel.setVisible(false);
								return false;
							}
							label = "是否返回世界地图?";
						}
						else if (gameView.state == -1) {
							label = "是否退出游戏";
						}
						// The dialog is built on GameView.context, and both button listeners
						// receive this activity.
						new AlertDialog.Builder(GameView.context)
						.setTitle("提示")
						.setMessage(label)
						.setPositiveButton("确定", new ConfirmClickListener(this))
						.setNegativeButton("取消", new CancelClickListener(this)).create().show();
						handled = true;
					}
				}
				else {
					gameView.setState(-1);
					handled = false;
				}
			}
			else {
				handled = super.onKeyDown(keyCode, event);
			}
			return handled;
		}

		@Override
		protected void onRestart() {
			super.onRestart();
		}
		@Override
		public void onSuccess(User user, Order order) {
			String msg = "";
			// purchaseType tells which purchase completed: 0 unlocks the full game, while 1 to 3
			// add 100000, 450000 or 800000 coins and save. Any other value leaves msg empty, and
			// the empty string is still passed to showMessage.
			switch (gameView.purchaseType) {
			case 0://购买新游戏
				gameView.paid = false;
				gameView.setState(1);
				PopupPanel.flags[29] = true;
				gameView.gameScore.unlock();
				msg = "支付成功游戏已开通!!";
				break;
			case 1://100000
				CoinPanel.coins += 100000;
				gameView.gameScore.save();
				msg = "支付成功获得100000金币";
				break;
			case 2://450000
				msg = "支付成功获得450000金币";
				CoinPanel.coins += 450000;
				gameView.gameScore.save();
				break;
			case 3://800000
				msg = "支付成功获得800000金币";
				CoinPanel.coins += 800000;
				gameView.gameScore.save();
				break;
			}
			GameUtils.showMessage(msg);
		}
		@Override
		public void onError(User user) {
			GameUtils.showMessage("支付失败");
		}
		@Override
		public void onSuccess(String orderid, int points) {
			// Points are handled as a running total. The last total is read back from the jifen
			// preferences, the difference becomes coins, and the new total is stored. With 30
			// stored and 50 reported, 20 coins are added and 50 is saved; a lower total gives a
			// negative count that removes coins. Nothing happens while gameScore is null.
			if(gameView.gameScore!=null){
				gameView.gameScore.points = GameView.context.getSharedPreferences("jifen", Context.MODE_PRIVATE).getInt("jifen", 0);
				System.out.println(gameView.gameScore.points + ":" + gameView.gameScore.points);
				int count =  points - gameView.gameScore.points;
				GameUtils.showMessage("增加" + count+"金币");
				CoinPanel.coins += count;
				gameView.gameScore.points = points;
				SharedPreferences.Editor editor = GameView.context.getSharedPreferences("jifen", Context.MODE_PRIVATE).edit();
				// 存入数据
				editor.putInt("jifen", gameView.gameScore.points);
				// 提交修改
				editor.commit();
				gameView.gameScore.save();
			}
		}
		@Override
		public void onError(String s) {
			// 兑换失败原因
		}
	}
