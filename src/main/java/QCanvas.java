/*
 * Runs the game screen. A background thread started by start() calls tick() and repaint() about
 * every 40 ms while the canvas is shown. paint() draws the QSprites scene, the running total, the
 * round counter and any overlay. Key presses only set flags (hold, bShowScore, keyHit) that the
 * next tick() consumes, so game state changes on the animation thread. A match is five rounds:
 * each finished round adds QSprites.sScore to the static TOTAL_SCORE, and after the last round the
 * total is saved and shown.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class QCanvas
    extends Canvas
    implements CommandListener, Runnable
{

    /**
     * Graphics of the current paint call, stored statically so sprite classes such as SBg draw
     * through it; it only holds a usable context while paint() runs.
     */
    public static Graphics GC;
    public static int IMAGE_WIDTH, IMAGE_HEIGHT;

    /**
     * Match total in tenths of a point, summed over the rounds.
     */
    public static int TOTAL_SCORE = 0;

    /**
     * Zero-based index of the current round, shown one-based in the corner.
     */
    private int ACT_GAME_NUM;
    private final int MAX_GAME_NUM = 5;
    private final int MILLIS_PER_TICK = 40;

    private final Font GAME_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private final Font TEXT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);

    /**
     * Thread that owns the game loop; run() leaves its loop once this no longer refers to it, so
     * stop() nulling it or start() replacing it ends the old loop at its next check.
     */
    private volatile Thread animation = null;
    private QSprites sprites;
    /**
     * A press set on the UI thread and consumed once by tick(); further presses are ignored until
     * it is consumed.
     */
    private boolean keyHit;

    private String scoreTitle;
    private String scoreValue;
    private String scoreHint;
    private boolean bShowScore = false;

    /**
     * Pause flag; while true tick() does nothing, paint() shows the Continue box and the next key
     * press only clears it.
     */
    private boolean hold = false;

    public static long TT = 0L;
    private static long T0 = 0L;

    QCanvas()
    {
        IMAGE_WIDTH = this.getWidth();
        IMAGE_HEIGHT = this.getHeight();
        sprites = new QSprites();
        this.addCommand(backCommand);
        this.setCommandListener(this);
    }


    public void run()
    {
        Thread thisThread = Thread.currentThread();
        long startTime = 0;

        try
        {
            while (thisThread == animation)
            {
                startTime = System.currentTimeMillis();
                // While hidden the loop keeps running but skips tick() and repaint(), so the game
                // does not advance off screen.
                if (isShown())
                {
                    tick();
                    repaint();
                }
                long cycleTime = System.currentTimeMillis() - startTime;
                // Sleeps for the rest of the 40 ms period: a 15 ms cycle waits 25 ms. wait()
                // releases the monitor so start() and stop() can run meanwhile. Slower cycles only
                // yield, so the game slows down rather than catching up.
                if (cycleTime < MILLIS_PER_TICK)
                {
                    synchronized (this)
                    {
                        this.wait(MILLIS_PER_TICK - cycleTime);
                    }
                }
                else
                {
                    Thread.yield();
                }
            }
        }
        catch (InterruptedException ex)
        {
        }
    }

    public void commandAction(Command c, Displayable s)
    {
        if (c == backCommand)
        {
            stop();
            QMain.setNextAction(2);
        }
    }

    protected void keyPressed(int keyCode)
    {
        // A press first dismisses the pause, then the score overlay, and only after that counts as
        // game input.
        if (hold)
        {
            hold = false;
            return;
        }
        if (bShowScore)
        {
            bShowScore = false;
            return;
        }
        if (keyHit)
            return;
        // During the swing the press records how many ms passed since SYeti.drawTime and the
        // current yeti frame; it is accepted only from frame 6 on and with 0 to 4999 ms, otherwise
        // it is dropped and another press may try.
        if (QSprites.sState == QSprites.STATE_SWING)
        {
            QSprites.sHitPoint = (System.currentTimeMillis() - SYeti.drawTime);
            QSprites.sHitYetiDrawn = QSprites.sActYetiDrawn;
            if ( QSprites.sHitYetiDrawn >= 6 && QSprites.sHitPoint < 5000 && QSprites.sHitPoint > -1   )
                keyHit = true;

        }
        else
        {
            // In every other state any press is queued for tick(), which passes it to
            // sprites.hit().
            keyHit = true;
        }
    }

    protected void paint(Graphics g)
    {
        int i, szx, szy, sty;
        GC = g;
        GC.setFont(GAME_FONT);

        GC.setColor(0);

        sprites.draw();

        GC.setColor(0);
        // Shows tenths with one decimal: 1234 becomes "123.4".
        String pnt = ""+(TOTAL_SCORE/10)+"."+(TOTAL_SCORE%10);
        GC.drawString(pnt,0,QSprites.SCREEN_HEIGHT-GAME_FONT.getHeight(),Graphics.BOTTOM|Graphics.LEFT);

        if (bShowScore)
        {
            // Box width is the wider of hint and title plus 4 (the value line is not measured);
            // height is three font lines plus 13, with the lines placed at thirds of it.
            i = GAME_FONT.stringWidth(scoreHint);
            if (i < GAME_FONT.stringWidth(scoreTitle))
                i = GAME_FONT.stringWidth(scoreTitle);
            szx = i+4;
            szy = GAME_FONT.getHeight()*3+9+4;

            int x = (IMAGE_WIDTH - szx) / 2;
            sty = (IMAGE_HEIGHT - szy)/2;

            GC.setColor(0);
            GC.fillRect(x,sty,szx,szy);

            GC.setColor(0xFF0000);
            GC.drawRect(x,sty,szx,szy);

            GC.drawString(scoreTitle, IMAGE_WIDTH / 2, sty+2, Graphics.TOP | Graphics.HCENTER);
            GC.drawString(scoreValue, IMAGE_WIDTH / 2, sty+2+(szy)/3, Graphics.TOP | Graphics.HCENTER);
            GC.drawString(scoreHint, IMAGE_WIDTH / 2, sty+4+(szy)/3*2, Graphics.TOP | Graphics.HCENTER);
        }
        if (hold)
        {
            szx = GAME_FONT.stringWidth(QRes.getText("menu_continue")) + 4;
            szy = GAME_FONT.getHeight() + 4;
            GC.setColor(0xFFFFFF);
            GC.fillRect( (IMAGE_WIDTH - szx) / 2, (IMAGE_HEIGHT - szy) / 2, szx, szy);
            GC.setColor(255);
            GC.drawRect( (IMAGE_WIDTH - szx) / 2, (IMAGE_HEIGHT - szy) / 2, szx, szy);
            GC.drawString(QRes.getText("menu_continue"), IMAGE_WIDTH / 2, (IMAGE_HEIGHT - szy) / 2 + 2, Graphics.TOP | Graphics.HCENTER);
        }

        GC.setFont(TEXT_FONT);
        GC.setColor(0);
        // One-based round counter: ACT_GAME_NUM 0 shows "1 / 5".
        GC.drawString("" + (ACT_GAME_NUM + 1) + " / " + MAX_GAME_NUM, 2, 2, Graphics.TOP | Graphics.LEFT);

    }

    public synchronized void start()
    {
        // Each call makes a new thread; a thread already running sees animation changed and leaves
        // its loop.
        animation = new Thread(this);
        animation.start();
    }

    public synchronized void stop()
    {
        animation = null;
    }

    public synchronized void pause(boolean b)
    {
        hold = b;
    }


    /**
     * Resets the match: round and total to zero, any pending press dropped, scene reinitialized.
     */
    public void init()
    {
        ACT_GAME_NUM = 0;
        TOTAL_SCORE = 0;
        keyHit = false;
        sprites.init();
    }

    public void continueGame()
    {
        start();
    }

    private void tick()
    {
        // While paused or showing the score overlay the whole tick, sprites.tick() included, is
        // skipped.
        if (hold)
            return;
        if (bShowScore)
            return;
        // sprites.init() sets sState back to idle, so each finished round is counted here once.
        if (QSprites.sState == QSprites.STATE_GAME_OVER)
        {
            keyHit = false;
            ACT_GAME_NUM++;
            TOTAL_SCORE += QSprites.sScore;
            if (ACT_GAME_NUM < MAX_GAME_NUM)
            {
                sprites.init();
            }
            else
            {
                // The total is stored under QMain.sNick before enableShowScore() looks it up in
                // QScore, and is passed as an argument because init() then zeroes TOTAL_SCORE.
                QScore.setScore(QMain.sNick, TOTAL_SCORE, 1);
                enableShowScore(TOTAL_SCORE);
                init();
                QMain.setNextAction(4);
            }
        }
        else
        {
            if (keyHit)
            {
                keyHit = false;
                // The hit is applied before sprites.tick(), so the press affects this frame's
                // update.
                sprites.hit();
            }
        }
        sprites.tick();
    }

    private void enableShowScore(int pnt)
    {
        bShowScore = true;
        scoreHint = QRes.getText("hs_continue");
        scoreValue = " "+(pnt/10)+"."+(pnt%10)+" ";
        scoreTitle = QRes.getText("dsp_score_norm");
        // Title choice: equal to slot 0 gives the top text, equal to any slot 1 to MAX_SCORES-1
        // gives the high text, otherwise the normal one; matching is by value, so an equal older
        // entry also counts.
        if (pnt == QScore.getScore(0))
            scoreTitle = QRes.getText("dsp_score_top");
        else
        {
            for (int i = 1; i < QScore.MAX_SCORES; i++)
            {
                if (pnt == QScore.getScore(i))
                {
                    scoreTitle = QRes.getText("dsp_score_high");
                    break;
                }
            }
        }
    }

}
