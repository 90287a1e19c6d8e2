import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class RecordEditForm extends Form implements CommandListener {
    private final Command cancelCommand;
    private final Command saveCommand;

    private TextField nameField;// Поле имени
    private TextField[] fieldInputs;// Поля ввода
    private ChoiceGroup favoriteChoice; // Выбор "Показ в избранном"

    private RecordBase record;
    private AppController controller = null;

	public RecordEditForm(AppController parent, RecordBase aRecord) {

        // Creating the editing form with commands Save and Cancel

        super(aRecord.getTitle());// Заголовок формы
        saveCommand = new Command("Сохранить", Command.ITEM, 1);// Команда Сохранить
        cancelCommand = new Command("Отмена", Command.EXIT, 1);// Команда Отмена

        controller = parent;
        // Добавление команд к форме
        addCommand(saveCommand);
        addCommand(cancelCommand);

        // Формируем список значений для редактирования
        // Добавим поле ввода имени
		fieldInputs = new TextField[aRecord.fieldCount];
        // record.name must be non-null and at most 40 characters, or the TextField constructor
        // throws. There is no fallback for this field.
        nameField = new TextField("Имя пункта", aRecord.name.toString(), 40, TextField.ANY);
        append(nameField);
        for (int i = 0; i < aRecord.fieldCount; ++i) {
            // Добавляем поля
            try {
				// A null value, or one too long or not valid for the field type, makes this throw.
				// The field then starts empty, and Save overwrites the stored value with what is
				// shown.
				fieldInputs[i] = new TextField(aRecord.fieldNames[i].toString(),
						aRecord.fieldValues[i].toString(), aRecord.fieldMaxLengths[i],
						aRecord.fieldTypes[i]);
            } catch (Exception e) {
                // Если значение не определено, создаем пустое поле
				fieldInputs[i] = new TextField(aRecord.fieldNames[i].toString(), "",
						aRecord.fieldMaxLengths[i], aRecord.fieldTypes[i]);
            }
            append(fieldInputs[i]);
        }

        // Добавим выбор "Показ в избранном"
        favoriteChoice = new ChoiceGroup("Показ в избранном: ", Choice.EXCLUSIVE, new String[] {
                "НЕТ", "ДА"
        }, null);
        // Index 0 ("НЕТ") is selected for a non-favourite and index 1 ("ДА") for a favourite.
        favoriteChoice.setSelectedFlags(new boolean[] {
                !aRecord.favorite, aRecord.favorite
        });
        append(favoriteChoice);

        // Устанавливаем обработчик команд
        setCommandListener(this);

        // Установка текущей записи
        record = aRecord;
    }

    // Обработчик команд для формы
    public void commandAction(Command c, Displayable s) {
        if (c == saveCommand) {
            // Перенос данных из текстовых полей в запись
            record.name.setLength(0);// Очищаем содержимое вместо перезаписи StringBuffer
            record.name.append(nameField.getString());
            for (int f = 0; f < record.fieldCount; ++f) {
                record.fieldValues[f].setLength(0);// Очищаем содержимое строки
                record.fieldValues[f].append(fieldInputs[f].getString());
            }

            // Сохранение выбора "Показ в избранном"
            boolean[] flags = new boolean[favoriteChoice.size()];
            favoriteChoice.getSelectedFlags(flags);
            // favorite is true exactly when "НЕТ" at index 0 is not selected.
            record.favorite = !flags[0];
			// The store is opened only for this save and closed right after it.
			ImportExporter.open();

			ImportExporter.saveEntry(record, controller.passwordBytes);
			ImportExporter.close();
        }

		// Save and Cancel both drop the record and go to screen 1. Cancel leaves the record
		// unchanged because nothing was copied into it.
		record = null;

		controller.showScreen(1);
    }
}
