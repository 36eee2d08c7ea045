/*
 * Animates and draws the yeti from the shared game state, with a rotation indicator beside it.
 * tick() plays catch frames 0 to 5, then moves the game to STATE_SWING_WAIT. During STATE_SWING it
 * loops swing frames 6 to 10, and it shows frame 0 when idle, flying or game over. draw()
 * publishes the frame drawn and the time it was drawn for use outside this class.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SYeti  {

    public static long drawTime = 0; // set by draw()

    public boolean ok = true;

    private static final int ANCHOR_IMG = Graphics.TOP | Graphics.LEFT;

    private static final int DELAY_CATCH = 4;
    private static final int DELAY_SWING = 2;
    
    private Image[] fr;
    private int frAct;
    
    private int delay;
    

    public SYeti() {
        fr =  new Image[11];
        for (int i = 0; i < 11; i++) {
            fr[i] = QRes.getImage("/y" + i + ".png");
            if (fr[i] == null) {
                ok = false;
            }
        }

        init();
    }

    public void init() {
        frAct = 0;
        delay = 0;
        drawTime = 0;
    }

    public void draw() {
        QCanvas.GC.drawImage(fr[frAct], 
            QSprites.YETI_X, 
            QSprites.YETI_Y + QSprites.sPinguOffset, 
            ANCHOR_IMG);

        QSprites.sActYetiDrawn = frAct;
        drawTime = System.currentTimeMillis();

        // rotation indicator
        QCanvas.GC.setColor(0xff5050);
        // A two-pixel line from x 108 to 123 whose tilt follows (sRotIdx + 360) / 72; at sRotIdx 0
        // this is 5 and both ends sit 5 rows up, a flat line, while at 360 it is 10 and the line
        // rises 10 rows to the right.
        QCanvas.GC.drawLine(
                108, 
                QSprites.SCREEN_HEIGHT + QSprites.sPinguOffset
                    - (10 - (QSprites.sRotIdx + 360) / 72), 
                123, 
                QSprites.SCREEN_HEIGHT + QSprites.sPinguOffset
                    - (QSprites.sRotIdx + 360) / 72);
        QCanvas.GC.drawLine(
                108, 
                QSprites.SCREEN_HEIGHT + QSprites.sPinguOffset
                    - (9 - (QSprites.sRotIdx + 360) / 72), 
                123, 
                QSprites.SCREEN_HEIGHT + QSprites.sPinguOffset
                    - 1 - (QSprites.sRotIdx + 360 ) / 72);
        QCanvas.GC.setColor(0x000000);
    }
    
    public void tick() {
        if (QSprites.sState == QSprites.STATE_IDLE
            || QSprites.sState == QSprites.STATE_FLY
            || QSprites.sState == QSprites.STATE_GAME_OVER) {
            frAct = 0;
        }
        else if (QSprites.sState == QSprites.STATE_CATCH) {
            // delay cycles from 0 to 4, so a catch frame advances every fifth tick; the tick after
            // frame 5 is reached hands over to the swing wait.
            if (delay < DELAY_CATCH)
                delay++;
            else
                delay = 0;

            if (frAct < 5) {
                if (delay == DELAY_CATCH)
                    frAct++;
            }
            else {
                QSprites.sState = QSprites.STATE_SWING_WAIT;
                QSprites.snd.playSound_Ready();
                delay = 0;
            }
        }
        else if (QSprites.sState == QSprites.STATE_SWING) {
            if (delay < DELAY_SWING)
                delay++;
            else
                delay = 0;

            // Swing frames advance every third tick; after frame 10 the next tick jumps back to 6
            // whatever delay holds.
            if (frAct < 10) {
                if (delay == DELAY_SWING)
                    frAct++;
            }
            else
                frAct = 6;
        }
    }
}
