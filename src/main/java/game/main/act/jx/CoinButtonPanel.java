/*
 * Draws a coin counter bar in the HUD and places a coin button and a free-coin button beside it.
 * The constructor picks an anchor (buttonX, buttonY) by screen mode, positions both buttons
 * relative to it, scales them to 0.7 and adds them to host.hudControls. draw paints the bar at the
 * anchor and the static CoinPanel.coins count over it. dispose only recomputes the anchor; the
 * buttons stay registered.
 */
package game.main.act.jx;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.common.GameUtils;
import game.common.Panel;
import jjx.game.widget.ImageButton;
import jjx.game.assets.GameAssets;

public final class CoinButtonPanel extends Panel {

    public ImageButton freeCoinButton;
    public ImageButton coinButton;
    public float buttonY;
    public float buttonX;
    public boolean freeCoinVisible = true;
    public GameView host;

    public CoinButtonPanel(GameView host) {
        this.host = host;
        // Large screens use a fixed anchor (200, 5); others right-align the bar: with screenWidth
        // 800 and a 200 px bar, buttonX = 800 - 200 - 140 = 460 and buttonY = 15.
        if (this.host.screenMode == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            buttonX = 200;
            buttonY = 5;
        } else {
            buttonX = this.host.screenWidth - GameAssets.coinBar.getWidth() - 140;
            buttonY = 15;
        }
        coinButton = new ImageButton("button_jinbi",
                ResourceIndex.frames.get(ResourceIndex.indexOf("button_jinbi")),
                this.host);
        coinButton.setSize(100, 100);
        coinButton.setPosition(buttonX - 32, buttonY + 40);
        this.host.hudControls.add(coinButton);
        coinButton.setScaleX(0.7f);
        coinButton.setScaleY(0.7f);
        // freeCoinVisible is initialised to true before this body runs, so the free-coin button is
        // always created here.
        if (freeCoinVisible) {
            freeCoinButton = new ImageButton("button_game_mianfjb",
                    ResourceIndex.frames.get(ResourceIndex.indexOf("button_game_mianfjb")),
                    this.host);
            freeCoinButton.setSize(100, 100);
            freeCoinButton.setPosition(buttonX - 135, buttonY + 40);
            this.host.hudControls.add(freeCoinButton);
            freeCoinButton.setScaleX(0.7f);
            freeCoinButton.setScaleY(0.7f);
        }
        // Large screens then override the positions: coin button at (150, 35), free-coin button at
        // (65, 35).
        if (this.host.screenMode == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            coinButton.setPosition(buttonX - 50, buttonY + 30);
            if (freeCoinVisible) {
                freeCoinButton.setPosition(buttonX - 135, buttonY + 30);
            }
        }
    }

    @Override
    public void draw(Canvas g, Paint paint) {
        g.drawBitmap(GameAssets.coinBar, buttonX, buttonY, paint);
        // The count is drawn 40 px right of and 5 px below the bar's corner.
        GameUtils.drawNumber(g, GameAssets.digitFont, CoinPanel.coins,
                -25, (int) buttonX + 40, (int) buttonY + 5, 41, 40, 8, paint);
    }

    @Override
    public void dispose() {
        if (host.screenMode == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            buttonX = 200;
            buttonY = 5;
        } else {
            buttonX = host.screenWidth - GameAssets.coinBar.getWidth() - 140;
            buttonY = 15;
        }
    }

}
