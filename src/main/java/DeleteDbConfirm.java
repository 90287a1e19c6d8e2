import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Ticker;

public class DeleteDbConfirm extends List implements CommandListener {

    // Command to go back
    private final Command backCommand;
    // A reference to the owner MIDlet
    private AppController owner = null;

    /**
     * Constructor. Builds the visual contents of the screen and registers the
     * relevant listeners.
     * @param owner a reference to the main MIDlet class
     */
    public DeleteDbConfirm(AppController owner) {
        super("Удалить БД?", Choice.IMPLICIT);
        backCommand = new Command("Назад", Command.BACK, 2);
        this.owner = owner;
        append("Нет, прикрепить импортированные данные", null);
        append("Да, удалить эту базу данных", null);
        setTicker(new Ticker("Удалить БД?"));
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Event handler. Handles the back command and the selection of a list
     * item; selecting the second item deletes the database.
     * @param command the command that was issued
     * @param display the Displayable the command relates to
     */
    public void commandAction(Command command, Displayable display) {
        // The ticker is cleared first so it is gone on every exit path, back or select.
        setTicker(null);
        if (command == backCommand) {
            owner.showScreen(5);
        } else { // (command == List.SELECT_COMMAND)
            switch (getSelectedIndex()) {
                case 0:
                    break;
                // Only index 1 deletes, so the order of the two append calls decides which item
                // destroys data; choosing 0 changes nothing but leads to the same next screen as
                // deleting.
                case 1:
                    ImportExporter.deleteStore("pw");
                    break;
            }
            owner.showScreen(12);
        }
    }
}
