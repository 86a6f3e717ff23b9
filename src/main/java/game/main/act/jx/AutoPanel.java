/*
 * Shows a settings overlay whose controls live in the host view rather than in this panel. The
 * constructor loads the host settings first, then builds two sliders, two choice buttons and a
 * back button from stored values. setVisible(true) hides the host's item buttons, disables its
 * menu and action buttons, registers the five controls in host.overlayControls and decodes the
 * background bitmap. setVisible(false) reverses each of these steps and saves settings. draw only
 * paints the background, and the touch handlers return false, so the panel consumes no touches
 * itself.
 */
package game.main.act.jx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.common.Panel;
import game.common.Settings;
import jjx.game.widget.ChoiceButton;
import jjx.game.widget.ImageButton;
import jjx.game.widget.Slider;
import jjx.game.assets.GameAssets;

import java.io.InputStream;

public final class AutoPanel extends Panel {

	private boolean visible;
	public GameView host;
	public Slider hpSlider; // 选择血瓶
	public Slider mpSlider; // 选择magic
	public ChoiceButton choice1Button; // 选择1号位置的物品
	public ChoiceButton choice2Button; // 选择2号位置的物品
	public ImageButton backButton;
	public static Bitmap backgroundBitmap;

	public AutoPanel(GameView host) {
		this.host = host;
		this.host.settings.load();

		hpSlider = new Slider(this.host, GameAssets.sliderTrack, GameAssets.sliderThumb);
		hpSlider.setY(125);
		hpSlider.setName("hp");
		// The value comes from the private preference file "HSlider" under the same key, falling
		// back to 0.3 when nothing is stored yet; mpSlider uses "MSlider" the same way.
		hpSlider.setValue(GameView.appContext.getSharedPreferences("HSlider", Context.MODE_PRIVATE).getFloat("HSlider", 0.3F));

		mpSlider = new Slider(this.host, GameAssets.sliderTrack, GameAssets.sliderThumb);
		mpSlider.setY(227);
		mpSlider.setName("mp");
		mpSlider.setValue(GameView.appContext.getSharedPreferences("MSlider", Context.MODE_PRIVATE).getFloat("MSlider", 0.3F));

        choice1Button = new ChoiceButton("choice_set", ResourceIndex.frames.get(ResourceIndex.indexOf("choice_set")), this.host);

		choice1Button.setName("choice1");
		choice1Button.setSize(72, 67);
		choice1Button.setPosition(246, 353);
		// host.settings.load() above must run first, since firstChoice is read here: true gives
		// state -1 and selected false, false gives state -2 and selected true.
		choice1Button.setState(this.host.settings.firstChoice ? -1 : -2);
		choice1Button.selected = !this.host.settings.firstChoice;
		choice2Button = new ChoiceButton("choice_set", ResourceIndex.frames.get(ResourceIndex.indexOf("choice_set")), this.host);
		choice2Button.setName("choice2");
		choice2Button.setSize(72, 67);
		choice2Button.setPosition(565, 353);
		// The mapping is the reverse of choice1: secondChoice false gives state -1 and selected
		// false, true gives state -2 and selected true.
		choice2Button.setState(!this.host.settings.secondChoice ? -1 : -2);
		choice2Button.selected = this.host.settings.secondChoice;

		backButton = new ImageButton("button_zfanhui", ResourceIndex.frames.get(ResourceIndex.indexOf("button_zfanhui")), this.host);
		backButton.setSize(47, 47);
		// Placed 23 px in from the right and bottom screen edges, so the 47×47 button follows the
		// screen size.
		backButton.setPosition(this.host.screenWidth - 23, this.host.screenHeight - 23);

		visible = false;
	}

	@Override
	public void draw(Canvas g, Paint paint) {
		// backgroundBitmap is static and is only decoded by setVisible(true), so it is null before
		// the panel is first shown.
		if (visible) {
			g.drawBitmap(
					backgroundBitmap, 0, 0, paint);
		}
	}

	@Override
	public boolean onTouchDown(final float x, final float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(final float x, final float y) {
		return false;
	}

	@Override
	public boolean onTouchUp(final float x, final float y) {
		return false;
	}

	@Override
	public void dispose() {}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean v) {
		visible = v;
		if (visible) {
			for (int i = 0; i < this.host.itemButtons.length; i++) {
				this.host.itemButtons[i].setVisible(false);
			}
			this.host.menuButton.setActive(false);
			this.host.actionButton.setActive(false);

			this.host.overlayControls.add(choice1Button);
			this.host.overlayControls.add(choice2Button);
			this.host.overlayControls.add(hpSlider);
			this.host.overlayControls.add(mpSlider);
			this.host.overlayControls.add(backButton);
			try {
				// The previous bitmap is recycled before decoding again, so showing the panel
				// repeatedly never keeps two copies alive.
				if (backgroundBitmap != null) {
					backgroundBitmap.recycle();
					backgroundBitmap = null;
				}
				try (InputStream in = this.host
						.getContext().getAssets()
						.open("zidongheshui" + "016.jpg")) {
					backgroundBitmap = BitmapFactory.decodeStream(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Settings.save();
			// Returns the four item buttons to the fixed positions in GameView.itemPositions.
			this.host.itemButtons[0].setPosition(GameView.itemPositions[0][0], GameView.itemPositions[0][1]);
			this.host.itemButtons[1].setPosition(GameView.itemPositions[1][0], GameView.itemPositions[1][1]);
			this.host.itemButtons[2].setPosition(GameView.itemPositions[2][0], GameView.itemPositions[2][1]);
			this.host.itemButtons[3].setPosition(GameView.itemPositions[3][0], GameView.itemPositions[3][1]);
			// A slot's button is shown only when its slotItems entry is >= 0; itemButtons must be
			// at least as long as slotItems.
			for (int i = 0; i < ResourceIndex.slotItems.length; i++) {
				this.host.itemButtons[i].setVisible(ResourceIndex.slotItems[i] >= 0);
			}
			this.host.actionButton.setActive(true);
			this.host.menuButton.setActive(true);

			this.host.overlayControls.remove(choice1Button);
			this.host.overlayControls.remove(choice2Button);
			this.host.overlayControls.remove(hpSlider);
			this.host.overlayControls.remove(mpSlider);
			this.host.overlayControls.remove(backButton);
			
			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
				System.gc();
				System.out.println("exit set");
			}
		}
	}
}
