/*
 * Shows a full-screen export run and its result. The constructor loads the config, zeroes the
 * shared ImportState counters and starts a worker thread. The worker sets showing, starts a ticker
 * that repaints every 100 ms while showing holds, then runs ImportExporter.exportData only if the
 * configured e-mail contains "@". It then sets finished and polls until a key press clears
 * showing, and only then navigates with code 5. paint rebuilds the status message from finished,
 * completed and emailValid each time it draws.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class ExportCanvas extends FullCanvas {
   boolean ready = true;
   Thread worker = null;
   Thread ticker = null;
   boolean finished = false;
   boolean completed = false;
   boolean showing = false;
   boolean emailValid = true;
   /**
    * This one buffer is cleared and refilled on every paint, not reallocated.
    */
   StringBuffer statusText = new StringBuffer("");

   public ExportCanvas(AppController controller) {
      ConfigStore.load();
      ImportState.progress = 0;
      ImportState.total = 0;
      this.ticker = new Thread() {
         public void run() {
            while(ExportCanvas.this.showing) {
               ExportCanvas.this.repaint();
               ExportCanvas.this.sleep();
            }
         }
      };
      this.worker = new Thread() {
         public void run() {
            // showing must be true before the ticker starts. Otherwise the ticker's loop would see
            // false and exit at once, and progress would never be repainted.
            ExportCanvas.this.showing = true;
            ExportCanvas.this.ticker.start();
            // Only the presence of "@" is checked. "user@host" goes on to export, while "userhost"
            // skips it and leaves completed false.
            if (ConfigStore.email.toString().indexOf("@") < 0) {
               ExportCanvas.this.emailValid = false;
            } else {
               ExportCanvas.this.completed = ImportExporter.exportData();
            }

            ExportCanvas.this.finished = true;
            ExportCanvas.this.repaint();
            // The worker stays here until keyPressed clears showing, so the result remains on
            // screen until the user reacts.
            while(ExportCanvas.this.showing) {
               ExportCanvas.this.sleep();
            }

            controller.navigate(5);
         }
      };
      this.worker.start();
   }

   public void keyPressed(int keyCode) {
      // A key has effect only after finished is set. Clearing showing makes paint draw nothing.
      if (this.finished) {
         this.showing = false;
      }

   }

   public void paint(Graphics graphics) {
      if (this.showing) {
         UiPainter.drawHeader(graphics, this.getWidth(), this.getHeight(), "Экспорт БД");
         // While finished is false, the spinner and progress are drawn. Afterwards a key hint
         // replaces them.
         if (!this.finished) {
            UiPainter.drawSpinner(graphics);
            UiPainter.drawProgressBar(graphics, ImportState.progress, ImportState.total);
         } else {
            UiPainter.drawPressKeyHint(graphics, this.getWidth() / 2, this.getHeight() - UiPainter.PADDING);
         }

         this.updateStatus();
         // Text wraps within a fixed 126-pixel width from x=1, y=ROW_HEIGHT, regardless of getWidth().
         UiPainter.drawWrappedText(graphics, 1, UiPainter.ROW_HEIGHT, 126, this.statusText, UiPainter.TITLE_FONT);
      }
   }

   /**
    * An interrupted sleep is swallowed, and the caller's loop simply checks its flag again.
    */
   void sleep() {
      try {
         Thread.sleep(100L);
      } catch (Exception e) {
      }
   }

   /**
    * The message is chosen in this order: still running, then success, then bad address, then a
    * general error. The last case means the address passed the "@" check but exportData returned
    * false. A trailing space is always appended.
    */
   synchronized void updateStatus() {
      this.statusText.setLength(0);
      if (!this.finished) {
         this.statusText.append("Посылка данных на:");
         this.statusText.append(ConfigStore.email);
         this.statusText.append(". ");
         this.statusText.append("Пожалуйста, подождите ...");
      } else if (this.completed) {
         this.statusText.append("Операция завершена успешно");
      } else if (!this.emailValid) {
         this.statusText.append("Неверный или неполный адрес e-mail. Пожалуйста, проверьте настройки Импорта/Экспорта");
      } else {
         this.statusText.append("Ошибка. Попробуйте позже или исправьте адрес сервера.");
      }

      this.statusText.append(" ");
   }
}
