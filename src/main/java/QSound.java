/*
 * Plays short AMR effects on a dedicated thread. The playSound_ methods only store a request
 * number in mNum, and run() polls it, clears it and starts the matching Player. The constructor
 * opens six resource streams and realizes one Player for each, every step in its own try, so a
 * failed asset leaves only that field null. It then starts the polling thread. Requests are not
 * queued: one made before the loop reads mNum replaces the previous one.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;


class QSound
    implements Runnable
{


    /**
     * useSound is the user setting toggled in QOptions; allowSound decides whether QMenu offers
     * the Options entry at all.
     */
    public static boolean useSound = true;
    public static boolean allowSound = true;

    private final int mVolume = 60;
    /**
     * Pending request: 0 none, 1 Weee, 2 Smack, 3 Ready, 4 Photo, 5 BounceL, 6 BounceR, matching
     * the branches in run().
     */
    private int mNum = 0;
    private volatile Thread mThread = null;

    private Player sWeee = null;
    private Player sSmack = null;
    private Player sReady = null;
    private Player sPhoto = null;
    private Player sBounceL = null;
    private Player sBounceR = null;

    private InputStream isWeee = null;
    private InputStream isSmack = null;
    private InputStream isReady = null;
    private InputStream isPhoto = null;
    private InputStream isBounceL = null;
    private InputStream isBounceR = null;



    QSound()
    {

        try
        {
            isWeee = getClass().getResourceAsStream("weee.amr");
        }
        catch (Exception ex)
        {
        }
        try
        {
            isSmack = getClass().getResourceAsStream("smack.amr");
        }
        catch (Exception ex)
        {
        }
        try
        {
            isReady = getClass().getResourceAsStream("ready.amr");
        }
        catch (Exception ex)
        {
        }
        try
        {
            isPhoto = getClass().getResourceAsStream("photo.amr");
        }
        catch (Exception ex)
        {
        }
        try
        {
            isBounceL = getClass().getResourceAsStream("bouncel.amr");
        }
        catch (Exception ex)
        {
        }
        try
        {
            isBounceR = getClass().getResourceAsStream("bouncer.amr");
        }
        catch (Exception ex)
        {
        }
        try
        {
            // If the stream is null or the data cannot be realized, the exception is swallowed and
            // the player may stay null.
            sWeee = Manager.createPlayer(isWeee, "audio/amr");
            sWeee.realize();
        }
        catch (Exception ex)
        {
        }
        try
        {
            sSmack = Manager.createPlayer(isSmack, "audio/amr");
            sSmack.realize();
        }
        catch (Exception ex)
        {
        }
        try
        {
            sReady = Manager.createPlayer(isReady, "audio/amr");
            sReady.realize();
        }
        catch (Exception ex)
        {
        }
        try
        {
            sPhoto = Manager.createPlayer(isPhoto, "audio/amr");
            sPhoto.realize();
        }
        catch (Exception ex)
        {
        }
        try
        {
            sBounceL = Manager.createPlayer(isBounceL, "audio/amr");
            sBounceL.realize();
        }
        catch (Exception ex)
        {
        }
        try
        {
            sBounceR = Manager.createPlayer(isBounceR, "audio/amr");
            sBounceR.realize();
        }
        catch (Exception ex)
        {
        }
        start();
    }

    public void run()
    {
        while (true)
        {
            if (mNum != 0)
            {
                // The request is copied and cleared before playing, so one that arrives while a
                // player starts is kept for the next pass.
                int tmpNum = mNum;
                mNum = 0;
                // useSound is checked again because it may have been switched off after the
                // request was made.
                if (useSound)
                {
                    try
                    {
                        // A null player throws NullPointerException here, which the catch below
                        // swallows, so a missing asset is simply silent.
                        if (tmpNum == 1)
                        {
                            sWeee.start();
                        }
                        else if (tmpNum == 2)
                        {
                            sSmack.start();
                        }
                        else if (tmpNum == 3)
                        {
                            sReady.start();
                        }
                        else if (tmpNum == 4)
                        {
                            sPhoto.start();
                        }
                        else if (tmpNum == 5)
                        {
                            sBounceL.start();
                        }
                        else if (tmpNum == 6)
                        {
                            sBounceR.start();
                        }
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
            // The loop polls without sleeping, yielding on each pass.
            Thread.yield();
        }
    }

    private synchronized void start()
    {
        mThread = new Thread(this);
        mThread.start();
    }

    public synchronized void stop()
    {
        mThread = null;
    }

    public void playSound_Weee()
    {
        if (!useSound)
            return;
        mNum = 1;
    }

    public void playSound_Smack()
    {
        if (!useSound)
            return;
        mNum = 2;
    }

    public void playSound_Ready()
    {
        if (!useSound)
            return;
    }


    public void playSound_Photo()
    {
        if (!useSound)
            return;
        mNum = 4;
    }

    public void playSound_BounceL()
    {
        if (!useSound)
            return;
        mNum = 5;
    }

    public void playSound_BounceR()
    {
        if (!useSound)
            return;
        mNum = 6;
    }

    /**
     * Drops only a pending request; players already started are not stopped here.
     */
    public void stopAll()
    {
        mNum = 0;
    }


}
