/*
 * Draws a two-frame background that alternates on each draw() call and moves down with the camera
 * offset in QSprites.sPinguOffset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SBg
{

    public boolean ok = false;

    private static final int ANCHOR_IMG = Graphics.TOP | Graphics.LEFT;
    /**
     * delay counts up to 16 and then wraps to 0; values 0 to 7 (8 draws) show fr[0] and 8 to 16 (9
     * draws) show fr[1].
     */
    private final static int DELAY_MAX = 16;
    private final static int DELAY_SWITCH = 8;

    private Image[] fr = new Image[2];
    private int delay;


    public SBg()
    {
        fr[0] = QRes.getImage("/w0.png");
        fr[1] = QRes.getImage("/w1.png");
        // ok needs both frames; otherwise QSprites skips all drawing.
        if (fr[0] != null && fr[1] != null)
            ok = true;
    }

    public void init()
    {
        delay = 0;
    }

    public void draw()
    {
        if (delay < DELAY_MAX)
            delay++;
        else
            delay = 0;
        // Drawn at y = 95 + sPinguOffset, so the background slides down as the view follows
        // upward.
        if (delay < DELAY_SWITCH)
            QCanvas.GC.drawImage(fr[0], 0, QSprites.BG_Y + QSprites.sPinguOffset, ANCHOR_IMG);
        else
            QCanvas.GC.drawImage(fr[1], 0, QSprites.BG_Y + QSprites.sPinguOffset, ANCHOR_IMG);
    }

}
