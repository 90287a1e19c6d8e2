/**
 * Содержит работу с записями и полями списка.
 */
public abstract class RecordBase {
    /**
     * type stays -1 until a subclass sets it, and getTitle returns "" for it.
     */
    public int type = -1;

    public static final int TYPE_PASSWORDS = 0;
    public static final int TYPE_PINS = 1;
    public static final int TYPE_CONTACTS = 2;
    public static final int TYPE_NOTES = 3;
    public StringBuffer[] fieldNames = null;

    public StringBuffer[] fieldValues = null;

    public int[] fieldTypes; // Constant для типа поля
    public int[] fieldMaxLengths; // максимальная длина для поля

    public StringBuffer name;
    public boolean favorite = false; // Показывать в избранном

    public int recordId = -1;

	public RecordBase() {
	}

	/**
	 * гарантировать конечное число полей + именно такое число.
	 *
	 */
	public void prepareFields() {
        if (name == null) {
            name = new StringBuffer("");
        } else {
            // The name is cleared in place, so anything else holding this buffer also sees it
            // empty.
            name.setLength(0);
        }
        // An existing array is kept as is. It must have at least fieldCount slots or the loop
        // below throws.
        if (fieldValues == null) {
            fieldValues = new StringBuffer[fieldCount];
        }
		for (int f = 0; f < fieldCount; ++f) {
            if (fieldValues[f] == null) {
                // Empty buffers let editors call setLength and append without null checks.
                fieldValues[f] = new StringBuffer("");//может быть null. так что пустое заполнить
            }
        }
    }

	// Получение имени записи
	public StringBuffer getName() {
		return name;
    }

	public abstract StringBuffer buildPreview();

	public int fieldCount;

	/**
	 * Вернуть список полей в записи
	 */
	public StringBuffer describe() {
		StringBuffer ret = new StringBuffer("");

		// This needs fieldCount non-null names and values, so prepareFields should run first. A
		// note gives " Заметка:\nhello\nПоказ в избранном: НЕТ\n".
		for (int i = 0; i < this.fieldCount; ++i) {
			ret.append(new StringBuffer().append(fieldNames[i].toString()).append(":\n")
					.append(fieldValues[i].toString()).append("\n").toString());
		}

		ret.append("Показ в избранном: ");
		if (!this.favorite) {
			ret.append("НЕТ");
		} else {
			ret.append("ДА");
		}
		ret.append("\n");

		return ret;
    }

    public String getTitle() {
        switch (type) {
            case RecordBase.TYPE_PASSWORDS:
                return "Пароли";
            case RecordBase.TYPE_PINS:
				return "PINs";
            case RecordBase.TYPE_CONTACTS:
                return "Контакты";
            case RecordBase.TYPE_NOTES:
                return "Заметки";
            default:
                return "";
        }
    }

    /**
     * The array is stored as given. It must hold fieldCount non-null buffers for describe and
     * editing.
     */
    public void setFieldValues(StringBuffer[] fieldValues) {
        // Используется, чтобы заменить значения полей у существующего объекта.
        this.fieldValues = fieldValues;
    }
}
