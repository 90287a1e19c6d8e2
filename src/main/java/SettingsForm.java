/*
 * Edits the e-mail and sync server settings and writes both through ConfigStore.save on every
 * field change. The default command stores an empty e-mail with the default server label and shows
 * screen 9. Any other command shows screen 5.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class SettingsForm extends Form implements CommandListener, ItemStateListener {
    private final Command defaultCommand;
    private final Command backCommand;

    private TextField emailField = null;
    private AppController controller = null;
    private TextField syncServerField = null;

    public SettingsForm(AppController parent) {

        super("Настр. Эксп./Имп.");

        defaultCommand = new Command("По умолчанию", Command.ITEM, 1);
        backCommand = new Command("Назад", Command.BACK, 1);

        controller = parent;
        // Loads the stored settings first so both fields open with the saved values.
        ConfigStore.load();
        emailField = new TextField("Ваш e-mail", ConfigStore.email.toString(), 100,
                TextField.EMAILADDR);
        syncServerField = new TextField("Сервер синхронизации", ConfigStore.syncServer.toString(),
                100, TextField.URL);
        append(emailField);
        append(syncServerField);
        addCommand(backCommand);
        addCommand(defaultCommand);
        setCommandListener(this);
        setItemStateListener(this);
    }

    // Обработчик команд для формы
    public void commandAction(Command c, Displayable s) {
        // The listener is dropped before leaving, so a late item change cannot save over the
        // values written below.
        setItemStateListener(null);
        if (c == defaultCommand) {
            ConfigStore.save("", "По умолчанию");
            controller.showScreen(9);
        } else { // само сохранение делается при каждом изменении
            controller.showScreen(5);
        }
    }

    public void itemStateChanged(Item item) {
        // Both fields are saved together each time, so an edit in one also rewrites the other's
        // stored value with its current text.
        ConfigStore.save(this.emailField.getString(), this.syncServerField.getString());
    }
}
