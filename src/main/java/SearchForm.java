/*
 * Collects a search query and hands it to the controller. Each edit stores the lowercased text in
 * the static searchText and raises searchPending. A background thread polls every 300 ms, and when
 * it sees the flag it sets the controller's search flags and navigates to screen 3. The menu
 * command instead stops the thread and returns to screen 1.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public class SearchForm extends Form implements CommandListener, ItemStateListener {
    Command menuCommand;
	private  TextField searchField;

    /**
     * Static, so the last query stays available after this form is gone and is overwritten by the
     * next edit.
     */
    public static StringBuffer searchText = new StringBuffer("");

    Thread searchThread = null;

    boolean finished = false;
	public  boolean searchPending = false;
	private AppController controller = null;

	public SearchForm(AppController	controller) {
		super("Идет поиск");
		menuCommand = new Command("Меню", Command.BACK, 0);
		searchField = null;

		this.controller = controller;
		// Input is capped at 12 characters.
		searchField = new TextField("Поиск текста", null, 12, TextField.ANY);
		append(searchField);
		setItemStateListener(this);
		setTicker(new Ticker("Пожалуйста, введите текст, который Вы хотите найти. Регистр не имеет значения."));

        // Создание нового потока для поиска
        searchThread = new Thread(controller) {
            public void run() {
				while (!finished) {
					if (!searchPending) {
						try {
							Thread.sleep(300);//ждём, когда будет ввод.
						} catch (Exception e) {
							// An interrupted sleep also ends the loop, so no search is started.
							finished = true;
						}
						continue;
					}
					// finished is set before navigating, so the loop ends after a single
					// navigation even if more edits arrive.
					searchPending = false;
					finished = true;
					AppController.searchActive = true;
					AppController.favoritesOnly = false;
					SearchForm.this.controller.navigate(3);
                }
            }
        };
		addCommand(menuCommand);
        setCommandListener(this);
        searchThread.start();
    }

    public void commandAction(Command c, Displayable m) {
        // This ends the polling loop, within about 300 ms, and returns to the main menu.
        finished = true;
        searchPending = false;
        controller.navigate(1);
    }

	public void itemStateChanged(Item item) {
		searchText.setLength(0);
		searchText.append(this.searchField.getString().toLowerCase());// сохранение поискового запроса.
        searchPending = true;
    }
}
