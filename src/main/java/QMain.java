/*
 * Hosts a game as a MIDlet: startApp builds the menu and game canvas once, and the static
 * setNextAction switches screens by action code. sMain and sDisplay are set in startApp and let
 * that static method reach the one instance, so no action works before startApp has run. Starting
 * a game first asks for a nick, and the text screens share a Back command that returns to the
 * menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class QMain
    extends MIDlet
    implements CommandListener
{

    public static Display sDisplay;
    /**
     * Stays null until OK is pressed in the nick box; because it is static, the nick is asked for
     * only once per run.
     */
    public static String sNick = null;

    private static QMain sMain;

    private final Command okCommand = new Command(QRes.getText("ok"), Command.OK, 0);
    private final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);

    private QMenu menu;
    private QCanvas canvas;

    protected void startApp()
    {
        // after a pause the screens are already there
        if (menu != null)
            return;
        sMain = this;
        sDisplay = Display.getDisplay(this);
        menu = new QMenu();
        canvas = new QCanvas();
        sDisplay.setCurrent(menu);
    }

    protected void pauseApp()
    {
        canvas.pause(true);
    }

    protected void destroyApp(boolean unconditional)
    {
        canvas.stop();
    }

    public static void setNextAction(int action)
    {
        // With no nick yet, code 1 shows the nick box and returns; commandAction then stores the
        // nick and calls this again, which now reaches the game.
        if (action == 1)
        {
            if (sNick == null)
            {
                TextBox nickBox = new TextBox(QRes.getText("enter_nick"), "", 16, TextField.ANY);
                nickBox.addCommand(sMain.okCommand);
                nickBox.setCommandListener(sMain);
                sDisplay.setCurrent(nickBox);
                return;
            }
            sMain.canvas.init();
            sMain.menu.setGameActive(true);
            sDisplay.setCurrent(sMain.canvas);
            sMain.canvas.start();
        }
        else if (action == 2)
            sDisplay.setCurrent(sMain.menu);
        else if (action == 3)
        {
            sDisplay.setCurrent(sMain.canvas);
            sMain.canvas.continueGame();
        }
        else if (action == 4)
            sMain.menu.setGameActive(false);
        else if (action == 7)
        {
            String list = "";
            for (int i = 0; i < QScore.MAX_SCORES; i++)
            {
                int pnt = QScore.getScore(i);
                // Scores are kept in tenths, so a stored 123 prints as 12.3 and the line reads "1.
                // yeti 12.3".
                list += "" + (i + 1) + ". " + QScore.getNick(i) + " " + (pnt / 10) + "." + (pnt % 10) + "\n";
            }
            showText(QRes.getText("menu_high"), list);
        }
        else if (action == 8)
            showText(QRes.getText("menu_help"), QRes.getText("help"));
        else if (action == 9)
            showText(QRes.getText("menu_about"), QRes.getText("about"));
        else if (action == 100)
        {
            // destroyApp stops the canvas before notifyDestroyed tells the platform the MIDlet has
            // ended.
            sMain.destroyApp(true);
            sMain.notifyDestroyed();
        }
    }

    private static void showText(String title, String text)
    {
        Form f = new Form(title);
        f.append(text);
        f.addCommand(sMain.backCommand);
        f.setCommandListener(sMain);
        sDisplay.setCurrent(f);
    }

    public void commandAction(Command c, Displayable s)
    {
        // okCommand is added only to the nick box, so the cast of s to TextBox holds.
        if (c == okCommand)
        {
            sNick = ((TextBox) s).getString();
            setNextAction(1);
        }
        else if (c == backCommand)
            sDisplay.setCurrent(menu);
    }

}
