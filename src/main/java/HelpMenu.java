import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class HelpMenu extends List implements CommandListener {

    // Command to go back
    private final Command backCommand;
    // A reference to the owner MIDlet
    private AppController owner = null;
    private Alert alert;
    private Display display;
    ConfigStore store;
    int mode = 0;
    public List helpList = null;
    boolean flag = true;


    /**
     * Constructor. Builds the visual contents of the screen and registers the
     * relevant listeners.
     * @param owner a reference to the main MIDlet class
     */
    public HelpMenu(AppController owner) {
        super("", Choice.IMPLICIT);
        store = new ConfigStore();
        backCommand = new Command("Назад", Command.BACK, 2);
        this.owner = owner;
        display = Display.getDisplay(owner);
        append("Помощь", null);
        append("Инфо", null);
        setTitle("Помощь");
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Event handler. Handles the back command and the selection of a list
     * item.
     * @param command the command that was issued
     * @param displayable the Displayable the command relates to
     */
    public void commandAction(Command command, Displayable displayable) {
        // Back and both list items call reset() before leaving, so this screen drops its store and
        // alert whenever it is left.
        if (command == backCommand) {
            reset();
            owner.showScreen(1);
        } else {
            switch (getSelectedIndex()) {
                case 0:
                    reset();
                    // HelpForm picks its text from helpPage when it is constructed, so the page is
                    // set before switching screens; both items go to the same screen and differ
                    // only in this value.
                    owner.helpPage = 0;
                    owner.showScreen(6);
                    break;
                case 1:
                    reset();
                    owner.helpPage = 1;
                    owner.showScreen(6);
                    break;
            }
        }
    }

    /**
     * Shows an info alert telling that the change takes effect after the next
     * start of the program.
     */
    public void showNotice(boolean passwordChanged) {
        alert = null;
        alert = new Alert("Инфо", null, null, null);
        // The timeout is 3000 ms, so the notice closes itself after three seconds.
        alert.setTimeout(3000);
        if (passwordChanged == false)
            alert.setString("Восстановление БД начнется после следующего запуска программы");
        else
            alert.setString("Ваш пароль изменится после следующего запуска программы");
        alert.setType(AlertType.INFO);
        // Because the single-argument setCurrent is used, the screen that was current before the
        // alert comes back once the alert times out.
        display.setCurrent(alert);
    }

    /**
     * Releases the references held by this screen.
     */
    public void reset() {
        store = null;
        alert = null;
    }
}
