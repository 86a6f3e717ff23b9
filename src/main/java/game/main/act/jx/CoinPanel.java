/*
 * Draws the coin shop and turns button touches into GameView clicks. The purchase buttons send
 * yuan_1, yuan_3 and yuan_5, which GameView.onClick maps to payments. The back button sends
 * button_restgame, which closes this panel together with the other panels. The layout, the buttons
 * and the shared GameAssets.menuBackground all come from setVisible(true), so that call must run
 * before draw or touches can reach any button. GameView routes touches here only while the panel
 * is visible, and draws it last so it covers everything else.
 */
package game.main.act.jx;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.event.Event;
import game.event.EventListener;
import game.common.GameUtils;
import game.common.Panel;
import game.common.TextStyle;
import jjx.game.widget.ImageButton;
import jjx.game.assets.GameAssets;
import jjx.game.loader.ImageLoader;

import java.io.InputStream;

/**
 * Coin purchase menu. Each show reloads the background and builds new buttons; each hide recycles
 * the background.
 */
public final class CoinPanel extends Panel implements EventListener {

    /**
     * Coin balance held in a static field. GameScore's constructor loads it and GameScore.save
     * stores it under "coins".
     */
    public static int coins;

    /**
     * Entry i labels button row i, and the last entry is the return label.
     */
    private static final String[] optionLabels = new String[] { "1元10万金币",
            "3元45万金币", "5元80万金币", "返回游戏" };
    private GameView host;
    private boolean visible;
    private ImageButton buyCoins1Button;
    private ImageButton buyCoins3Button;
    private ImageButton buyCoins5Button;
    private ImageButton backButton;
    /**
     * Top-left corner of the panel in screen pixels, recomputed on each show.
     */
    private float originX;
    private float originY;
    /**
     * Size of the drawn background: the full image width, and the image height less 50 rows.
     */
    private float imageWidth, imageHeight;

    public CoinPanel(GameView host) {
        this.host = host;
        visible = false;
    }

    /**
     * Items are drawn so that later ones cover earlier ones: background, bottom strip, title,
     * buttons, and finally labels on top of the buttons.
     */
    @Override
    public void draw(Canvas g, Paint paint) {
        // originY stays 0 until setVisible(true) lays the panel out, so nothing is drawn before
        // that. A layout that centres to exactly 0 is skipped as well.
        if (visible && originY != 0) {
            // Source rows start at 50 and run for imageHeight rows, so they end exactly at the
            // image's bottom edge. A 480-row image draws rows 50 to 479, from originY downward.
            GameUtils
                    .drawRegion(
                            g,
                            GameAssets.menuBackground,
                            originX,
                            originY,
                            0,
                            50,
                            (int) imageWidth,
                            (int) imageHeight,
                            paint);
            // imageHeight leaves out the image's last 50 rows. This call draws them separately, 5
            // px above the panel's origin.
            GameUtils.drawStrip(g, GameAssets.menuBackground, GameAssets.menuBackground.getHeight() - 50,
                    (int) imageWidth, originX, originY - 5, paint);

            // The title is opaque red, 30 px tall, placed 100 px in from the panel's left edge.
            TextStyle textStyle = new TextStyle(30);
            textStyle.paint.setColor(0xffff0000);
            g.drawText("购买金币", originX + 100f, originY + 30, textStyle.paint);

            this.buyCoins5Button.render(g, paint);
            this.buyCoins1Button.render(g, paint);
            this.buyCoins3Button.render(g, paint);
            this.backButton.render(g, paint);

            // Each label baseline sits 8 px below its button's centre. For example, the row 1
            // button is centred at originY + 185 and its label at originY + 193.
            TextStyle labelStyle = new TextStyle(22);
            // Rows are 85 px apart, starting at originY + 108. All labels except the last are red.
            // The last one ("return") is white and sits 10 px further right. For example, label 2
            // lands at originY + 278.
            for (int i = 0; i < optionLabels.length - 1; i++) {
                GameUtils.drawOutlinedText(g, optionLabels[i], (int) originX + 100, (int) originY
                        + 108 + i * 85, 0xffff0000, 0xff000000,
                        labelStyle.paint);
            }
            GameUtils.drawOutlinedText(g, optionLabels[optionLabels.length - 1],
                    (int) originX + 110, (int) originY + 108 + (optionLabels.length - 1)
                            * 85, 0xffffffff, 0xff000000, labelStyle.paint);
        }
    }

    @Override
    public void handleEvent(Event event) {

    }

    /**
     * The background is decoded first because imageWidth, imageHeight and the whole layout depend
     * on its size. try-with-resources closes the asset stream whether or not decoding succeeds.
     */
    public void setVisible(final boolean v) {
        visible = v;
        if (visible) {
            try (InputStream in = this.host.getContext().getAssets().open(
                            "xitongcaidandf001.png")) {
                GameAssets.menuBackground = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.imageWidth = GameAssets.menuBackground.getWidth();
            this.imageHeight = GameAssets.menuBackground.getHeight() - 50;

            // Mode 3 puts the panel against the right edge; other modes put it at x = 0. Both
            // centre it vertically. For example, a 480 px screen and a 480 px image give
            // imageHeight 430 and originY 25.
            if (this.host.screenMode == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                this.originX = this.host.screenWidth - this.imageWidth;
                this.originY = (this.host.screenHeight - this.imageHeight) / 2;
            } else {
                this.originX = 0;
                this.originY = (this.host.screenHeight - this.imageHeight) / 2;
            }
            // All four buttons use the same image set and are told apart only by name. Their rows
            // are at +100, +185, +270 and +355, keeping the same 85 px spacing as the labels.
            buyCoins1Button = new ImageButton("button_level_select",
                    ImageLoader.load(this.host.getContext(), "button_level_select"),
                    this.host);
            // setName replaces the image name as the click name; without it every button would
            // report button_level_select.
            buyCoins1Button.setName("yuan_1");
            buyCoins1Button.setSize(160, 49);
            // setPosition sets the button's centre. A 160×49 button therefore reaches 24.5 px
            // above and below its row and is centred on the panel's horizontal midpoint.
            buyCoins1Button.setPosition(originX + this.imageWidth / 2, originY + 100f);
            // A separate ImageLoader.load call for each button gives each one its own bitmaps, so
            // release() on one button leaves the other buttons' frames intact.
            buyCoins3Button = new ImageButton("button_level_select",
                    ImageLoader.load(this.host.getContext(), "button_level_select"),
                    this.host);
            buyCoins3Button.setName("yuan_3");
            buyCoins3Button.setSize(160, 49);
            buyCoins3Button
                    .setPosition(originX + this.imageWidth / 2, originY + 100f + 85);
            buyCoins5Button = new ImageButton("button_level_select",
                    ImageLoader.load(this.host.getContext(), "button_level_select"),
                    this.host);
            buyCoins5Button.setName("yuan_5");
            buyCoins5Button.setSize(160, 49);
            buyCoins5Button.setPosition(originX + this.imageWidth / 2, originY + 100f
                    + 170);
            backButton = new ImageButton("button_level_select",
                    ImageLoader.load(this.host.getContext(), "button_level_select"),
                    this.host);
            backButton.setName("button_restgame");
            backButton.setSize(160, 49);
            backButton.setPosition(originX + this.imageWidth / 2, originY + 100f + 255);

        } else {
            // menuBackground is a shared GameAssets field. Once it is recycled, every other reader
            // of it sees null.
            if (GameAssets.menuBackground != null) {
                // Thanks to the null check, a second hide, or a hide before any show, skips the
                // recycle.
                GameAssets.menuBackground.recycle();
                GameAssets.menuBackground = null;
            }
        }
    }

    /**
     * Touches go to every button, but this method always returns false.
     */
    @Override
    public boolean onTouchDown(final float x, final float y) {
        // Each button checks whether the touch falls inside its own bounds. A click fires later
        // only for a button that was pressed here and then released inside its bounds.
        if (visible) {
            this.buyCoins5Button.touchDown(x, y);
            this.buyCoins1Button.touchDown(x, y);
            this.buyCoins3Button.touchDown(x, y);
            this.backButton.touchDown(x, y);
        }
        return false;
    }

    @Override
    public boolean onTouchMove(final float x, final float y) {
        if (visible) {
            // ImageButton.touchMove does nothing, so these calls have no effect for these buttons.
            this.buyCoins5Button.touchMove(x, y);
            this.buyCoins1Button.touchMove(x, y);
            this.buyCoins3Button.touchMove(x, y);
            this.backButton.touchMove(x, y);
        }
        return false;
    }

    @Override
    public boolean onTouchUp(final float x, final float y) {
        if (visible) {
            // The back button is notified last. Its click hides this panel, so no button later in
            // this loop sees the hidden state.
            this.buyCoins5Button.touchUp(x, y);
            this.buyCoins1Button.touchUp(x, y);
            this.buyCoins3Button.touchUp(x, y);
            this.backButton.touchUp(x, y);
        }
        return false;
    }

    @Override
    public void dispose() {
        // The buttons stay null until the first show, hence the null checks. Nothing is released
        // while the panel is hidden.
        if (visible) {
            if (buyCoins5Button != null) {
                // release recycles the frame bitmaps that were loaded for this button alone.
                buyCoins5Button.release();
            }
            if (buyCoins1Button != null) {
                buyCoins1Button.release();
            }
            if (buyCoins3Button != null) {
                buyCoins3Button.release();
            }
            if (backButton != null) {
                backButton.release();
            }
        }
    }

    /**
     * GameView reads this flag to choose which panel receives touches and to leave the HUD buttons
     * out of touch handling.
     */
    public boolean isVisible() {
        return visible;
    }

}
