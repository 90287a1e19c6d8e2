/*
 * Shows an import screen whose worker thread runs ImportExporter.importData, records the outcome
 * in the shared ImportState and in the screen flags, and then repaints. While done is false, paint
 * shows a spinner and a progress bar. After that it shows a blinking key hint and a status message
 * chosen from success and ImportState.resultCode. A key press after completion clears active,
 * which blanks paint and lets the worker leave its wait loop and navigate to screen 5.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

// Экран с анимацией импорта
public class ImportScreen extends FullCanvas {
    private AppController controller;

    Thread workerThread = null;
    Thread updateThread = null;
    boolean done = false;
	boolean success = false;
	boolean active = true;

    StringBuffer statusText = new StringBuffer("");

    // Конструктор для Canvas
    public ImportScreen(AppController parent) {

		controller = parent;
		ConfigStore.load();
		// Both counters are reset to 0 here, before the worker thread is started at the end of the
		// constructor.
		ImportState.progress = 0;
		ImportState.total = 0;
		updateThread = new Thread(parent) {

            public void run() {

 				if (ImportState.total != 0) {
                    return;
                }

                while (!done) {
                    try {
						if (ImportState.progress >= ImportState.total) {
                            // Проверка завершения
							if (ImportState.progress >= ImportState.total
									&& ImportState.total > 1) {
                                // Завершение
								done = true;
                            }
                        } else {
							++ImportState.progress;
						}

						Thread.sleep(100L);

                    } catch (Exception e) {
						done = true;
                    }
                }
            }
        };

        // The anonymous subclass overrides run, so the controller passed to the Thread constructor
        // is not what runs. finishImport is reached only from this thread.
        workerThread = new Thread(parent) {

            public void run() {
				finishImport(ImportExporter.importData(ImportState.total));
				// Polls every 100 ms until keyPressed clears active, which it does only once done
				// is true, so navigation waits for the user.
				while (active) {
					try {
						Thread.sleep(100L);
					} catch (Exception e) {
					}
				}
				controller.navigate(5);
            }

            boolean finishImport(boolean imported) {
				// Both active and done are set before the repaint request.
				active = true;
                if (imported) {
                    // Устанавливаем прогресс в максимальное значение
					ImportState.progress = ImportState.total;
					ImportState.resultCode = 0;
                }
				success = imported;
				done = true;
				repaint();
                return imported;
            }

        };

        workerThread.start();
    }

    // Обработчик нажатия клавиш
    public void keyPressed(int keyCode) {
		// Keys pressed while the import is still running are ignored.
		if (done) {
			active = false;
        }
    }

    // Метод для рисования
	public void paint(Graphics g) {
		// Once active is false nothing is drawn, so the screen stays as it is until navigation.
		if (active) {
            UiPainter.drawHeader(g,this.getWidth(),this.getHeight(), "Импорт БД");
            if (!done) {
                UiPainter.drawSpinner(g);
				// drawProgressBar skips drawing when total is below 1 or progress exceeds total.
				UiPainter.drawProgressBar(g, ImportState.progress, ImportState.total);
			} else {
				UiPainter.drawPressKeyHint(g, getWidth() / 2, getHeight() - UiPainter.PADDING);
            }
            updateStatusText();
            UiPainter.drawWrappedText(g, 1, UiPainter.ROW_HEIGHT, 126, statusText, UiPainter.TITLE_FONT);
        }
    }

    /**
     * Rebuilds the shared buffer in place on every paint, choosing the text from done first, then
     * success, then resultCode.
     */
    synchronized void updateStatusText() {
        statusText.setLength(0);
        if (!done) {
            statusText.append("Получение данных с сервера. Пожалуйста, подождите.");
        } else if (success) {
            statusText.append("Операция завершена успешно");
        } else {
            switch (ImportState.resultCode) {
                case 1: // неверный секретный код
                    statusText.append("Неверный секретный код. Попробуйте еще.");
                    break;
                case 2: // код телефона не совпадает
                    statusText.append("Код телефона и ПК различаются. Данные удалены с сервера.");
                    break;
                default:
                    statusText.append("Ошибка. Попробуйте еще или измените адрес сервера");
            }
        }
        // drawWrappedText draws a word only when it reaches a following space, so this trailing
        // space makes the last word appear.
        statusText.append(" ");
    }
}
