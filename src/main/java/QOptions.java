/*
 * Options form with a single Sound check box, preset from QSound.useSound and written back to it
 * when Back returns to the parent screen.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class QOptions
    extends Form
    implements CommandListener
{

    private final Command backCommand = new Command(QRes.getText("back"), Command.BACK, 0);
    private Displayable mParent;
    private ChoiceGroup cg;

    QOptions(Displayable parent)
    {
        super(QRes.getText("opt"));
        mParent = parent;
        cg = new ChoiceGroup(null, Choice.MULTIPLE);
        cg.append(QRes.getText("opt_sound"), null);

        append(cg);

        cg.setSelectedIndex(0, QSound.useSound);

        this.addCommand(backCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable s)
    {
        if (c == backCommand)
        {
            // The setting takes effect only on Back; QSound checks useSound both when a sound is
            // requested and when it is played.
            QSound.useSound = cg.isSelected(0);
            QMain.sDisplay.setCurrent(mParent);
        }
    }

}
