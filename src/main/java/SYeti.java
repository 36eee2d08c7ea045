import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SYeti  {

    public static long dt0 = 0; // set by draw()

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
        dt0 = 0;
    }

    public void draw() {
        QCanvas.GC.drawImage(fr[frAct], 
            52, 
            69 + QSprites.sPinguOffset, 
            ANCHOR_IMG);

        QSprites.sActYetiDrawn = frAct;
        dt0 = System.currentTimeMillis();

        // rotation indicator
        QCanvas.GC.setColor(0xff5050);
        QCanvas.GC.drawLine(
                108, 
                128 + QSprites.sPinguOffset
                    - (10 - (QSprites.sRotIdx + 360) / 72), 
                123, 
                128 + QSprites.sPinguOffset
                    - (QSprites.sRotIdx + 360) / 72);
        QCanvas.GC.drawLine(
                108, 
                128 + QSprites.sPinguOffset
                    - (9 - (QSprites.sRotIdx + 360) / 72), 
                123, 
                128 + QSprites.sPinguOffset
                    - 1 - (QSprites.sRotIdx + 360 ) / 72);
        QCanvas.GC.setColor(0x000000);
    }
    
    public void tick() {
        if (QSprites.sState == 0
            || QSprites.sState == 4
            || QSprites.sState == 10) {
            frAct = 0;
        }
        else if (QSprites.sState == 1) {
            if (delay < DELAY_CATCH)
                delay++;
            else
                delay = 0;

            if (frAct < 5) {
                if (delay == DELAY_CATCH)
                    frAct++;
            }
            else {
                QSprites.sState = 2;
                QSprites.snd.playSound_Ready();
                delay = 0;
            }
        }
        else if (QSprites.sState == 3) {
            if (delay < DELAY_SWING)
                delay++;
            else
                delay = 0;

            if (frAct < 10) {
                if (delay == DELAY_SWING)
                    frAct++;
            }
            else
                frAct = 6;
        }
    }
}
