/*
 * Runs the game MIDlet once in headless MicroEmulator and plays it like a user: the a-tests share
 * one session in name order, from the first menu through a nick, throws, pause, the text screens
 * and options to exit, and b1 then checks the score table against a fresh record store. Helpers
 * fire menu selections and commands through the emulator's display access and poll static game
 * state with waitFor, because the game advances while the test waits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// One run of the game, as MicroEmulator starts it: the tests follow each other in name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class QMainTest
{

    /**
     * Shared by the ordered tests; canvas is set only once a2 has started a game, so every later
     * test depends on it.
     */
    private static MIDlet midlet;
    private static QMenu menu;
    private static QCanvas canvas;

    @BeforeClass
    public static void startHost() throws Exception
    {
        // Loading the MIDlet through the system class loader lets the test read the same static
        // fields the game writes, such as QMain.sDisplay.
        Headless.main(new String[] {"--usesystemclassloader", "QMain"});
        midlet = MIDletBridge.getCurrentMIDlet();
        // The MIDlet starts asynchronously, so this waits until the menu is shown.
        waitFor(() -> QMain.sDisplay != null && QMain.sDisplay.getCurrent() instanceof QMenu);
        menu = (QMenu) QMain.sDisplay.getCurrent();
    }

    @Test
    public void a1_startShowsMenu()
    {
        assertEquals("Menu", menu.getTitle());
        assertEquals("New game", menu.getString(0));
        assertEquals(6, menu.size());
    }

    @Test
    public void a2_newGameAsksNickOnceThenThrows() throws Exception
    {
        select("New game");
        TextBox nickBox = (TextBox) current();
        assertEquals("Enter your nick", nickBox.getTitle());
        nickBox.setString("yeti");
        command(nickBox, "OK");
        waitFor(() -> current() instanceof QCanvas);
        canvas = (QCanvas) current();
        // Once the nick is given the game is active, and the first menu entry reads Continue.
        assertEquals("Continue", menu.getString(0));

        throwPingu();
        waitFor(() -> QCanvas.TOTAL_SCORE > 0);

        command(canvas, "Back");
        // With the nick now set, New game goes straight to the same canvas and the total starts
        // again at 0.
        select("New game");
        assertSame(canvas, current());
        assertEquals(0, QCanvas.TOTAL_SCORE);
    }

    @Test
    public void a3_backThenContinueReturnsToSameThrow() throws Exception
    {
        throwPingu();
        waitFor(() -> QSprites.sPinguPY < -3744);
        command(canvas, "Back");
        // The first sleep lets a frame in progress finish; an unchanged y over the next 200 ms
        // shows the flight halts while the menu is shown.
        Thread.sleep(100);
        int py = QSprites.sPinguPY;
        Thread.sleep(200);
        assertEquals(py, QSprites.sPinguPY);

        select("Continue");
        assertSame(canvas, current());
        // Continue resumes the interrupted flight rather than starting a new swing.
        assertEquals(QSprites.STATE_FLY, QSprites.sState);
        waitFor(() -> QCanvas.TOTAL_SCORE > 0);
    }

    @Test
    public void a4_fiveThrowsSaveTheTotal() throws Exception
    {
        // The throw from a3 was the first of this game, so four more make five, after which the
        // game ends and the menu returns to New game.
        for (int i = 1; i < 5; i++)
        {
            throwPingu();
            waitFor(() -> QSprites.sState != QSprites.STATE_FLY);
        }
        waitFor(() -> menu.size() == 6);
        assertEquals("New game", menu.getString(0));
        assertTrue(QScore.getScore(0) > 0);
        assertEquals("yeti", QScore.getNick(0));
        // The result text shows the total in tenths padded with spaces, for example " 12.3 " for a
        // stored 123.
        assertEquals(" " + (QScore.getScore(0) / 10) + "." + (QScore.getScore(0) % 10) + " ", field(canvas, "scoreValue"));
        assertEquals("New Highscore", field(canvas, "scoreTitle"));
    }

    @Test
    public void a5_pauseShowsContinueUntilKey() throws Exception
    {
        canvas.keyPressed(Canvas.KEY_NUM5);
        // After a fire key, pauseApp must set hold; startApp then returns early because the
        // screens exist, so the canvas stays current and the rotation index stays frozen until
        // fire is pressed again.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        assertEquals(Boolean.TRUE, field(canvas, "hold"));
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(canvas, current());
        int rot = QSprites.sRotIdx;
        Thread.sleep(200);
        assertEquals(rot, QSprites.sRotIdx);

        canvas.keyPressed(Canvas.KEY_NUM5);
        assertEquals(Boolean.FALSE, field(canvas, "hold"));
        waitFor(() -> QSprites.sRotIdx != rot);
    }

    @Test
    public void a6_highscoresListTheTotalFirst() throws Exception
    {
        command(canvas, "Back");
        int best = QScore.getScore(0);
        select("Highscores");
        Form f = (Form) current();
        assertEquals("Highscores", f.getTitle());
        // The first line must be rank 1 with the nick and the best total in tenths.
        assertTrue(((StringItem) f.get(0)).getText().startsWith("1. yeti " + (best / 10) + "." + (best % 10) + "\n"));
        command(f, "Back");
        assertSame(menu, current());
    }

    @Test
    public void a7_helpAndAboutShowTheirText() throws Exception
    {
        // Each pair is a menu label and the resource key of the text its screen must show.
        String[][] screens = {{"Help", "help"}, {"About", "about"}};
        for (int i = 0; i < screens.length; i++)
        {
            select(screens[i][0]);
            Form f = (Form) current();
            assertEquals(screens[i][0], f.getTitle());
            assertEquals(QRes.getText(screens[i][1]), ((StringItem) f.get(0)).getText());
            command(f, "Back");
            assertSame(menu, current());
        }
    }

    @Test
    public void a8_optionsTurnSoundOff() throws Exception
    {
        select("Options");
        QOptions options = (QOptions) current();
        ((ChoiceGroup) options.get(0)).setSelectedIndex(0, false);
        // Unchecking the first choice of the first item turns sound off once Back is pressed.
        command(options, "Back");
        assertFalse(QSound.useSound);
        assertSame(menu, current());
    }

    @Test
    public void a9_exitEndsTheMidlet() throws Exception
    {
        select("Exit");
        // Exit leaves the menu on screen, so the test waits for the emulator to drop the MIDlet,
        // then checks the canvas's animation field is null after destroyApp stopped it.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(null, field(canvas, "animation"));
    }

    @Test
    public void b1_scoresKeepBestFiveHighestFirst() throws Exception
    {
        // Deleting the store that a4 wrote makes the table start empty. After the first five
        // totals it holds 50,40,30,20,10; 60 pushes out 10, and 5 is ignored as not above 20.
        RecordStore.deleteRecordStore("highscore");
        assertEquals(0, QScore.getScore(0));
        assertEquals("", QScore.getNick(0));
        int[] totals = {30, 10, 50, 20, 40, 60, 5};
        for (int i = 0; i < totals.length; i++)
            QScore.setScore("n" + totals[i], totals[i], 1);
        int[] best = {60, 50, 40, 30, 20};
        for (int i = 0; i < best.length; i++)
        {
            assertEquals(best[i], QScore.getScore(i));
            assertEquals("n" + best[i], QScore.getNick(i));
        }
    }

    // a throw as a player makes it: fire starts the swing, fire again at yeti frame 7 throws upwards
    private static void throwPingu() throws Exception
    {
        waitFor(() -> QSprites.sState == QSprites.STATE_SWING_WAIT);
        canvas.keyPressed(Canvas.KEY_NUM5);
        waitFor(() -> QSprites.sState == QSprites.STATE_SWING && QSprites.sActYetiDrawn == 7);
        canvas.keyPressed(Canvas.KEY_NUM5);
        waitFor(() -> QSprites.sState == QSprites.STATE_FLY);
    }

    private static Displayable current()
    {
        return QMain.sDisplay.getCurrent();
    }

    private static DisplayAccess host()
    {
        // Commands sent through this display access reach the screen's command listener as if the
        // user chose them.
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    private static void select(String item) throws Exception
    {
        assertSame(menu, current());
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getString(i).equals(item))
            {
                menu.setSelectedIndex(i, true);
                host().commandAction(List.SELECT_COMMAND, menu);
                // Exit is the one item after which the screen can stay the menu, so it is not
                // waited on.
                waitFor(() -> current() != menu || item.equals("Exit"));
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static void command(Displayable d, String label) throws Exception
    {
        // Reflection reads the commands attached to the screen so one can be found by its label.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector<?> commands = (Vector<?>) m.invoke(d);
        for (Object c : commands)
        {
            if (((Command) c).getLabel().equals(label))
            {
                host().commandAction((Command) c, d);
                // Waiting for the screen to change means this helper suits only commands that
                // leave the screen.
                waitFor(() -> current() != d);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    private static Object field(Object o, String name) throws Exception
    {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void waitFor(BooleanSupplier done) throws Exception
    {
        // Polls every 10 ms and fails the test with "timed out" after 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

}
