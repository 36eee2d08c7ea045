/*
 * Main menu list whose selection becomes a QMain action. Two entries shift the positions: an
 * optional Continue at index 0, and Options, which is present only when QSound.allowSound is set.
 * commandAction undoes that shift before mapping.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class QMenu extends List implements CommandListener
{
    private final Command exitCommand = new Command(QRes.getText("exit"), Command.EXIT, 0);
    /**
     * True while the Continue item sits at index 0.
     */
    private boolean gameactive = false;

    QMenu()
    {
        super(QRes.getText("menu"), List.IMPLICIT);
        this.append(QRes.getText("menu_new"), null);
        this.append(QRes.getText("menu_high"), null);
        this.append(QRes.getText("menu_help"), null);
        this.append(QRes.getText("menu_about"), null);
        if (QSound.allowSound)
            this.append(QRes.getText("menu_opt"), null);
        this.append(QRes.getText("exit"), null);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    /**
     * Inserts or deletes only on a change, so repeated calls with the same value neither duplicate
     * Continue nor remove a real item.
     */
    public void setGameActive(boolean b)
    {
        if (b && !gameactive)
        {
            gameactive = true;
            insert(0, QRes.getText("menu_continue"), null);
        }
        else if (!b && gameactive)
        {
            gameactive = false;
            delete(0);
        }
    }

    public void commandAction(Command c, Displayable s)
    {
        if (c == List.SELECT_COMMAND)
        {
            int sn = getSelectedIndex();
            if (sn != -1)
            {
                // Without Continue the list starts at New game, so the index is shifted to give
                // each item a fixed number: 0 Continue, 1 New game, 2 Highscores, 3 Help, 4 About,
                // 5 Options, 6 Exit.
                if (!gameactive)
                  sn++;
                if (sn == 0)
                    QMain.setNextAction(3);
                else if (sn == 1)
                    QMain.setNextAction(1);
                else if (sn == 2)
                    QMain.setNextAction(7);
                else if (sn == 3)
                    QMain.setNextAction(8);
                else if (sn == 4)
                    QMain.setNextAction(9);
                else if (sn == 5)
                {
                    // Without sound the Options entry is absent, so position 5 holds Exit.
                    if (QSound.allowSound)
                    {
                        // The options form gets this menu as the screen to return to.
                        QMain.sDisplay.setCurrent(new QOptions(this));
                    }
                    else
                        QMain.setNextAction(100);
                }
                else if (sn == 6)
                    QMain.setNextAction(100);
            }
        }
        else if (c == exitCommand)
        {
            QMain.setNextAction(100);
        }
    }
}
