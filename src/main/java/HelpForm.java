/*
 * Shows one of two fixed text pages, picked by the owner's helpPage value when the form is
 * constructed: 0 gives the full help text under "Помощь", and any other value gives a short info
 * line under "Инфо". helpPage is read only here, so it must be set before this form is built, and
 * later changes do not affect a form that already exists.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class HelpForm extends Form implements CommandListener {

    private final Command backCommand = new Command("Назад",
            Command.BACK, 2);
    private AppController owner;
    private StringItem text = null;

    public HelpForm(AppController owner) {
        super("");
        this.owner = owner;
        // Any value other than 0, including a negative one, falls through to the info page.
        switch (owner.helpPage) {
            case 0://help
                setTitle("Помощь");
                text = new StringItem("",
                        "Для получения полной инструкции, поддержки и экспорта/импорта посетите, пожалуйста: www.vendor.example/downloads/\n\nМеню опций: \nИзбранное - отображает список Избранного после успешной авторизации.\n Экстра Сейф - экстра защита: база данных будет очищена после 5 неудачных попыток авторизации.\nИзменить пароль - изменяет Ваш пароль,\nВосстановить БД - освобождает некоторое количество памяти.\nЭкспорт - экспорт данных на ПК\nИмпорт - Импорт данных с ПК\nНастройки синхронизации - настройки импорта/экспорта\nСостояние памяти - показывает свободную и использованную память.\nОсторожно! Несмотря на высокую степень защиты есть небольшая вероятность взломать Ваш пароль. Наша компания не несёт никакой ответственности за чтение и использование Ваших данных третьими лицами. 2004 все права сохранены. Перевод - J. Doe (translators.example Team)");
                break;
            default:
                setTitle("Инфо");
                text = new StringItem("", "Advanced Personal Wallet v.1.2\nwww.vendor.example");
                break;
        }
        addCommand(backCommand);
        setCommandListener(this);
        // The switch sets text in both branches, so the item appended here is never null.
        append(text);
    }

    /**
     * Event handler. Releases the text item and leaves this screen.
     * @param command the command that was issued
     * @param displayable the Displayable the command relates to
     */
    public void commandAction(Command command, Displayable displayable) {
        // Only the field is cleared; the item stays appended to the form.
        text = null;
        // The only command added is backCommand, so every call leaves for screen 8 without
        // checking which command fired.
        owner.showScreen(8);
    }
}
