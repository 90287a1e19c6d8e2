/**
 * Holds the program's Russian user-facing text, plus the server address and request fragments, as
 * public static final constants read with no instance needed. Plain strings cover prompts,
 * messages, labels and field suffixes, while the arrays group texts that are picked by position.
 * Nothing here computes or changes state, so fields can be read in any order.
 */
public final class AppResources {

public final static String enterSecretPrompt = "Пожалуйста, введите секретный код";
public final static String fetchingMessage = "Получение данных с сервера. Пожалуйста, подождите."; 
public final static String wrongCodeMessage = "Неверный секретный код. Попробуйте ещё.";
public final static String codesMismatchMessage = "Коды телефона и ПК различаются. Данные удалены с сервера.";

/**
 * Ends with a colon and space, as do dataSendPrefix, favoritesPrefix and showFavoritesLabel, so a
 * value appended directly reads "prefix: value" with no extra separator.
 */
public final static String extraSafePrefix = "Экстра сейф: "; 
public final static String dataSendPrefix = "Посылка данных на: ";
public final static String successMessage = "Операция завершена успешно";
public final static String errorMessage = "Ошибка. Попробуйте еще или измените адрес сервера";
/**
 * Eleven entries, indexes 0 to 10: the first nine name sections ending with the exit entry, and
 * the last two are status phrases for closing and waiting. Inserting or reordering an entry shifts
 * every later index. final fixes only the array reference, so assigning an element would change
 * the text for every reader.
 */
public final static String[] sectionTitles = new String[] {
	"PINs", "КОНТАКТЫ", "ПАРОЛИ", "ЗАМЕТКИ", "ИЗБРАННОЕ", 
	"ПОИСК", "ИНСТРУМЕНТЫ", "ПОМОЩЬ", "ВЫХОД", "ЗАКРЫВАЕМ...", 
	"ПОЖАЛУЙСТА, ПОДОЖДИТЕ"};
/**
 * Its first entry equals passwordShortSuffix and pinLabelSuffixes[1], so the same " P:" text
 * exists under three names and must be edited in each place.
 */
public final static String[] labelSuffixes = {" P:", " A:"};
public final static String[] pinLabelSuffixes = new String[] {" L:", " P:"};
	
public final static String pleaseWaitMessage = "Пожалуйста, подождите ...";
public final static String pressKeyHint = "Нажмите любую клавишу";
/**
 * Each suffix here starts with a space so that appending it to a name gives a separated label, for
 * example "Bank" + loginSuffix yields "Bank Логин".
 */
public final static String nameSuffix = " Имя";
public final static String loginSuffix = " Логин";
public final static String phone1Suffix = " Тел. 1";
public final static String phone2Suffix = " Тел. 2";
public final static String addressSuffix = " Адрес";
public final static String emailSuffix = " E-mail";
public final static String passwordSuffix = " Пароль";
public final static String passwordShortSuffix = " P:";
public final static String commentSuffix = " Коммент.";

public final static String newItemSuffix = " [новый пункт]";
/**
 * The 8 to 12 range is also written into createPasswordPrompt; changing it in one text only leaves
 * the two messages disagreeing.
 */
public final static String passwordHint = "Пароль: 8-12 знаков";
public final static String favoritesHeader = "* Избранное *";
public final static String passwordsTitle = "Пароли";
public final static String pinsLabel = "PINs";
public final static String pinSuffix = " PIN";
public final static String contactsTitle = "Контакты";
public final static String notesLabel = "Заметки";
public final static String toolsTitle = "Инструменты";
public final static String selectLabel = "Выбор";
public final static String backLabel = "Назад";
public final static String menuLabel = "Меню";
public final static String byteUnit = "байт";
public final static String searchPrompt = "Пожалуйста, введите текст, который Вы хотите найти. Регистр не имеет значения.";
public final static String foundHeader = "* Найдено: *";
public final static String itemNameLabel = "Имя пункта";
public final static String markLabel = "Отметить";
public final static String unmarkLabel = "Снять отметку";
public final static String searchLabel = "Поиск";
public final static String deleteLabel = "Удалить";
public final static String searchResultLabel = "Рез-ты поиска";
public final static String helpLabel = "Помощь";
public final static String noteLabel = "Заметка";
public final static String cancelLabel = "Отмена";
public final static String saveLabel = "Сохранить";
public final static String defaultLabel = "По умолчанию";
public final static String infoLabel = "Инфо";
public final static String findTextLabel = "Найти текст";
public final static String changePasswordLabel = "Сменить пароль";
public final static String busyLabel = "Занято:";
public final static String editLabel = "Изменить";
public final static String freeLabel = "Свободно:";
public final static String restoreDbLabel = "Восстановить БД";
public final static String clearDbLabel = "Очистить БД";
public final static String exportDbLabel = "Экспорт БД";
public final static String settingsSyncLabel = "Эксп./Имп. настроек";
public final static String importDbLabel = "Импорт БД";
public final static String syncServerLabel = "Сервер синхронизации";
public final static String emailLabel = "Ваш e-mail";
public final static String memoryStatusLabel = "Состояние памяти";
public final static String showFavoritesLabel = "Показ в избранном: ";
/**
 * Answer texts that spell out each choice: deleting the existing database, or keeping it and
 * attaching the imported data.
 */
public final static String deleteDbYes = "Да, удалить существующую БД";
public final static String attachImportedNo = "Нет, прикрепить импортированные данные";
public final static String yesLabel = "ДА";
public final static String noLabel = "НЕТ";

public final static String deleteDbQuestion = "Удалить базу данных?";
public final static String confirmLossQuestion = "Вы уверены? Все данные будут потеряны!";
public final static String invalidEmailMessage = "Неверный или неполный адрес e-mail. Пожалуйста, проверьте настройки импорта/экспорта";
public final static String createPasswordPrompt = "Пожалуйста, создайте Ваш пароль (8-12 знаков).";
public final static String createNewPasswordNote = "Создайте Ваш новый пароль.";
public final static String createPasswordNote = "Создайте Ваш пароль.";
public final static String enterPasswordPrompt = "Пожалуйста, введите пароль.";
public final static String reenterPasswordPrompt = "Пожалуйста, снова введите пароль.";
public final static String passwordMismatch = "Извините, пароли различаются, попробуйте ещё.";
public final static String passwordTooShort = "Пароль слишком короток. Попробуйте ещё.";
public final static String wrongPassword = "Неверный пароль. Попробуйте ещё.";
public final static String passwordLabel = "Пароль";

public final static String favoritesPrefix = "Избранное: ";
/**
 * Same text as infoLabel, but held as a separate constant, so editing one does not change the
 * other.
 */
public final static String infoCommand = "Инфо";
public final static String appTitle = "Advanced PW";
/**
 * One string holding four lines separated by \n; its version number also appears inside
 * deviceInfoQuery.
 */
public final static String aboutText = "Advanced Personal Wallet v.1.2\nwww.vendor.example\nTranslated by SampleUser\ncommunity.example";
public final static String helpText = "Для получения полной инструкции, поддержки и экспорта/импорта посетите, пожалуйста: www.vendor.example/downloads/\n\nМеню опций: \nИзбранное - отображает список Избранного после успешной авторизации.\n Экстра Сейф - экстра защита: база данных будет очищена после 5 неудачных попыток авторизации.\nИзменить пароль - изменяет Ваш пароль,\nВосстановить БД - освобождает некоторое количество памяти.\nЭкспорт - экспорт данных на ПК\nИмпорт - Импорт данных с ПК\nНастройки синхронизации - настройки импорта/экспорта\nСостояние памяти - показывает свободную и использованную память.\nОсторожно! Несмотря на высокую степень защиты есть небольшая вероятность взломать Ваш пароль. Наша компания не несёт никакой ответственности за чтение и использование Ваших данных третьими лицами. 2004 все права сохранены. Перевод - SampleUser (community.example Team)";

/**
 * Being final, this address cannot change at run time, so any server address the user sets, as
 * errorMessage invites, has to be kept elsewhere.
 */
public final static String serverUrl = "http://www.vendor.example/apw/apw.php";
/**
 * Each query fragment is a key=value pair ending in '&', so fragments can be joined back to back
 * with no added separator, for example exportQuery + deviceInfoQuery gives
 * "action=APW_export&info=ver1.2_deviceNS40&".
 */
public final static String exportQuery = "action=APW_export&";
public final static String importQuery = "action=APW_import&";
public final static String deviceInfoQuery = "info=ver1.2_deviceNS40&";
/**
 * Two rows of three button texts; the exit text is at index 1 in row 0 but at index 2 in row 1, so
 * picking it by position needs a different index per row.
 */
public final static String[][] buttonLabels = new String[][] {
	new String[] {"ОК", "Выход", "Сброс БД"},
	new String[] {"Да", "Нет", "Выход"}};
public final static String restoreNotice = "Восстановление БД начнётся при следующем запуске программы";
public final static String passwordChangeNotice = "Ваш пароль сменится при следующем входе в программу";
public final static String outOfMemoryMessage = "Нет свободной памяти для завершения операции. Используйте синхронизацию с ПК.";

}
