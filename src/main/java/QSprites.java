/**
 * Owns the scene: it builds the background, wall, yeti, seal and SPingu sprites plus the QSound
 * player. It runs a round as a state machine kept in static fields that the sprites and QCanvas
 * also read. QCanvas calls init() per round, hit() for each accepted press, tick() per frame and
 * draw() per paint. If any sprite failed to load its images, ok stays false and each of these
 * methods returns at once.
 */
class QSprites

{

    public static final int STATE_IDLE = 0;
    public static final int STATE_CATCH = 1;
    public static final int STATE_SWING_WAIT = 2;
    public static final int STATE_SWING = 3;
    public static final int STATE_FLY = 4;
    public static final int STATE_GAME_OVER = 10;

    public final static int SCREEN_HEIGHT = 128;
    public final static int SCREEN_WIDTH = 128;

    public final static int CAM_EDGE = 24;
    public final static int CAM_EDGE_OFFSET = 104;
    public final static int TOP_PIX_EDGE = 14;
    public final static int TOP_STR_EDGE = 40;
    public final static int WALL_BOUNCE_EDGE = 9;

    public final static int BG_Y = SCREEN_HEIGHT - 33;
    public final static int YETI_X = 52;
    public final static int YETI_Y = 69;
    public final static int M2S = 36;
    /**
     * -104 × 36 = -3744; QSprite.move starts scrolling the view when py goes above this, i.e.
     * below it numerically.
     */
    public final static int MCAM_EDGE = -CAM_EDGE_OFFSET * M2S;

    /**
     * Score of the current round; QCanvas adds it to TOTAL_SCORE when the round reaches game over.
     */
    public static int sScore = 0;
    public static int sState = STATE_IDLE;
    public static int sPinguOffset = 0;
    public static int sPinguPY;

    /**
     * sRotIdx swings between -360 and 360 in steps of sRotIdxAdd, updated in tick().
     */
    public static int sRotIdx = 0;
    public static int sRotIdxAdd = 7;

    public static int sActYetiDrawn = 0,sHitYetiDrawn=0;

    /**
     * Milliseconds between the yeti frame and the press, set by QCanvas.keyPressed and folded in
     * hit() before reaching pingu.
     */
    public static long sHitPoint;
    private boolean ok = false;
    /**
     * Time of the last init(), used to leave the idle state automatically after 2 s.
     */
    private long idledelay = 0L;

    public static long sRotIdxCount = 0L;

    private SBg bg;
    private SWall wall;
    private SYeti yeti;
    private SSeal seal;
    private SPingu pingu;

    public static QSound snd = null;



    public QSprites()
    {
        sScore = 0;
        sState = STATE_IDLE;
        sPinguOffset = 0;
        idledelay = 0L;
        sRotIdxCount = 0L;
        sRotIdx = 0;
        sRotIdxAdd = 7;
        sActYetiDrawn = 0;
        sHitYetiDrawn = 0;
        snd = new QSound();
        wall = new SWall();
        bg = new SBg();
        yeti = new SYeti();
        pingu = new SPingu();
        seal = new SSeal();

        // ok requires all five sprites to have loaded their images.
        if (bg.ok && wall.ok && yeti.ok && seal.ok && pingu.ok)
            ok = true;
        init();
    }

    public void init()
    {
        if (!ok)
            return;

        // Clears any sound request still pending from the previous round.
        snd.stopAll();

        sScore = 0;
        sState = STATE_IDLE;
        sPinguOffset = 0;

        wall.init();
        bg.init();
        yeti.init();
        seal.init();
        pingu.init();
        idledelay = System.currentTimeMillis();
    }

    public void hit()
    {
        if (!ok)
            return;
        switch (sState)
        {
            // A press in idle starts the catch with the smack sound, the same transition tick()
            // makes after the idle timeout.
            case STATE_IDLE:
                sState = STATE_CATCH;
                snd.playSound_Smack();
                break;
            case STATE_SWING_WAIT:
                sState = STATE_SWING;
                break;
            case STATE_SWING:

                // fold the hit time into the value range of the current yeti frame
                if ( sHitYetiDrawn==6 )
                   sHitPoint%=3;
                else
                if ( sHitYetiDrawn==7 )
                {
                   sHitPoint%=3;sHitPoint+=3;
                }
                else
                if ( sHitYetiDrawn==8 )
                {
                    sHitPoint%=2;sHitPoint+=6;
                }
                else
                if ( sHitYetiDrawn==9 )
                {
                    sHitPoint%=4;sHitPoint+=8;
                }
                else
                if ( sHitYetiDrawn==10 )
                {
                   sHitPoint%=4;sHitPoint+=12;
                }

                // Frame bands passed on: 6 gives 0 to 2, 7 gives 3 to 5, 8 gives 6 to 7, 9 gives 8
                // to 11, 10 gives 12 to 15; frame 7 with 1234 ms gives 1234 % 3 + 3 = 4. Other
                // frames pass the raw milliseconds.
                pingu.hit(sHitPoint);
                sState = STATE_FLY;
                break;
            // Presses in the catch, flight and game-over states are ignored.
            default:
                break;
        }
    }

    public void draw()
    {
        if (!ok)
            return;
        // Drawn back to front, so each later call paints over the earlier ones.
        wall.draw();
        seal.draw();
        bg.draw();
        yeti.draw();
        pingu.draw();
    }

    public void tick()
    {
        if (!ok)
            return;
        // From 0 at +7 per tick the index reaches 364 after 52 ticks, is clamped to 360 and starts
        // moving down.
        sRotIdx += sRotIdxAdd;
        if (sRotIdx > 360)
        {
            sRotIdxAdd = -7;
            sRotIdx = 360;
        }

        // At the bottom turn sRotIdxCount cycles 1 to 6 then 0 and is added, so each upward sweep
        // starts a little above -360.
        if (sRotIdx < -360)
        {
            sRotIdxAdd = 7;
            sRotIdx = -360;

            if ( ( ++sRotIdxCount ) >  6L)
                sRotIdxCount = 0L;
            sRotIdx += sRotIdxCount;
        }

        if (sState == STATE_IDLE)
        {
            // Without a press the round leaves idle 2000 ms after init().
            if ( (System.currentTimeMillis() - idledelay) > 2000 )
            {
                sState = STATE_CATCH;
                snd.playSound_Smack();
            }
        }
        yeti.tick();
        pingu.tick();
        seal.tick();
    }
}
