/*
 * Gates entry to the application behind a password. A worker thread started by the constructor
 * polls every 100 ms: it sends pending input prompts to the controller, runs processInput when
 * PasswordForm flags new text through app.inputReady, runs handleKey for presses recorded by
 * keyPressed, and starts a WaitThread when a save is pending. processInput either checks the
 * entered password with ConfigStore or takes a new one entered twice. savePasswords then copies
 * the record stores between "pw" and "pw1", saving a step number in ConfigStore after each step.
 * The loop ends when finishInput clears running, after which the app either exits or opens its
 * next screen.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PasswordCanvas extends FullCanvas {
   private int screenWidth = this.getWidth();
   private int screenHeight = this.getHeight();
   private static Font font;
   /**
    * Menu labels are centred on this x (HCENTER anchor), not on the screen's centre, while row
    * highlights span the screen width.
    */
   private static final int optionX = 64;
   private static final int optionTop = 70;
   AppController midlet = null;
   boolean shouldExit;
   Thread worker = null;
   public boolean running = false;
   boolean pendingSave;
   boolean promptPending;
   StringBuffer message;
   StringBuffer backupMessage = new StringBuffer("");
   StringBuffer prompt;
   /**
    * 0 while waiting for the first entry of a new password, 1 while waiting for the repeat.
    */
   private int attempts;
   /**
    * Holds the first entry of a new password, or the login password, and finishInput turns it into
    * midlet.passwordBytes.
    */
   private StringBuffer firstEntry;
   private StringBuffer secondEntry;
   private boolean creatingPassword;
   // Progress of a password change: 1 and 2 start a change, values up to 5 mark finished steps.
   private int state;
   /**
    * True while a WaitThread is saving: the worker stops handling input and prompts, and paint
    * shows the spinner and progress bar instead of the menu.
    */
   boolean busy;
   private boolean changingPassword;
   /**
    * keyPressed sets this and keyCode on the UI thread and handleKey clears it on the worker
    * thread, so a second press before the next poll replaces the first.
    */
   boolean keyReceived;
   private int keyCode;
   /**
    * Highlighted menu row, clamped to 0..2 by handleKey.
    */
   private int selectedIndex;
   /**
    * True while the wipe confirmation is shown; it switches the menu to the second label set and
    * changes what each row does.
    */
   private boolean confirming;
   /**
    * The menu is painted, and fire presses acted on, only while this is true.
    */
   private boolean menuActive;
   private final int stage;

   public PasswordCanvas(final AppController app) {
      this.message = new StringBuffer("");
      this.prompt = new StringBuffer("");
      this.promptPending = false;
      this.attempts = 0;
      this.firstEntry = new StringBuffer("");
      this.secondEntry = new StringBuffer("");
      this.creatingPassword = ConfigStore.needsNewPassword();
      this.state = ConfigStore.getState();
      this.changingPassword = false;
      this.pendingSave = false;
      this.busy = false;
      this.keyReceived = false;
      this.keyCode = 0;
      this.shouldExit = false;
      this.stage = 2;
      this.selectedIndex = 0;
      this.confirming = false;
      this.menuActive = false;
      this.midlet = app;
      this.worker = new Thread() {
         public void run() {
            PasswordCanvas.this.running = true;

            while(PasswordCanvas.this.running) {
               try {
                  Thread.sleep(100L);
               } catch (Exception e) {
               }

               // While a save runs, both prompts and input wait; if input is ready on the same
               // tick as a key press, the input is handled first and the key waits for a later
               // tick.
               if (!PasswordCanvas.this.busy) {
                  if (PasswordCanvas.this.promptPending) {
                     PasswordCanvas.this.sendPrompt();
                  }

                  if (app.inputReady) {
                     // The flag is cleared before processing so each change reported by
                     // PasswordForm is handled once.
                     app.inputReady = false;
                     PasswordCanvas.this.processInput();
                  } else if (PasswordCanvas.this.keyReceived) {
                     PasswordCanvas.this.handleKey();
                  }
               }

               if (PasswordCanvas.this.pendingSave) {
                  PasswordCanvas.this.pendingSave = false;
                  // busy is set before the WaitThread starts so that the next polls already skip
                  // input.
                  PasswordCanvas.this.busy = true;
                  PasswordCanvas.this.setMessage("Пожалуйста, подождите ...");
                  (new PasswordCanvas.WaitThread()).start();
               }

               PasswordCanvas.this.repaint();
               PasswordCanvas.this.serviceRepaints();
            }

            if (!PasswordCanvas.this.shouldExit) {
               // On a normal exit from the loop the failed-attempt counter is reset to 0, unless
               // it reads -1.
               if (ConfigStore.getFailedAttempts() != -1) {
                  ConfigStore.storeSettings(false, false, false, false, (byte)0);
               }

               if (ConfigStore.isFavorites()) {
                  AppController.mode = RecordBase.TYPE_PINS;
                  AppController.searchActive = false;
                  AppController.favoritesOnly = true;
                  app.showScreen(3);
               } else {
                  app.showScreen(1);
               }
            } else {
               // Reached after finishInput(true), from the exit menu row or after a wipe.
               PasswordCanvas.this.midlet.destroyApp(true);
            }

         }
      };
      // State 3 means the first copy and the commit ran but the step to 4 was not saved; the
      // commit is repeated and the state moves to 4 so the next save starts with the pw1-to-pw
      // copy.
      if (this.state == 3) {
         ConfigStore.commit();
         ConfigStore.setState((byte)4);
         this.state = 4;
      }

      // State 1 asks for a password change: the old password is checked first, then processInput
      // switches to create mode.
      if (this.state == 1) {
         this.creatingPassword = false;
         this.changingPassword = true;
      }

      // States 3 to 5 resume an unfinished save, so the input is a plain login and processInput
      // then sets pendingSave.
      if (this.state > 2) {
         this.creatingPassword = false;
         this.changingPassword = false;
      }

      this.setPrompt("Пожалуйста, введите Ваш пароль.");
      this.promptPending = true;
      // In create mode the prompt is not sent on the first poll; the menu is shown and the user
      // must pick the first row to open input.
      if (this.creatingPassword) {
         this.menuActive = true;
         this.setMessage("Пожалуйста, снова введите пароль (8-12 знаков).");
         this.setPrompt("Создайте Ваш пароль.");
         this.promptPending = false;
      }

      // Started last so the loop never sees fields that are not yet set.
      this.worker.start();
   }

   void sendPrompt() {
      // Clearing promptPending first means the input request is sent once per request.
      if (!this.busy && this.running) {
         this.promptPending = false;
         // Clears any old error text while the input screen is up.
         this.message.setLength(0);
         this.midlet.requestInput(this.prompt.toString());
      }
   }

   /**
    * Only records the press; the worker acts on it on its next poll.
    */
   public void keyPressed(int code) {
      this.keyCode = code;
      this.keyReceived = true;
   }

   void processInput() {
      if (this.creatingPassword) {
         if (this.attempts == 0) {
            this.firstEntry.setLength(0);
            this.firstEntry.append(PasswordForm.enteredText.toString());
            // Only the minimum length is checked here, so "1234567" is refused and "12345678"
            // advances to the repeat prompt.
            if (this.firstEntry.length() >= 8) {
               ++this.attempts;
               this.setPrompt("Пожалуйста, ещё раз введите пароль.");
               this.promptPending = true;
            } else {
               this.menuActive = true;
               this.setMessage("Пароль слишком короток. Попробуйте ещё.");
               this.setPrompt("Создайте Ваш пароль.");
            }
         } else {
            this.secondEntry.setLength(0);
            this.secondEntry.append(PasswordForm.enteredText.toString());
            // Both entries must be equal and non-empty; a mismatch starts again from the first
            // entry.
            if (this.firstEntry.toString().compareTo(this.secondEntry.toString()) == 0 && this.secondEntry.length() > 0) {
               // A non-zero state is a change in progress, so the new password is saved by a
               // WaitThread; state 0 is a first-time setup, so the password is stored in slot 1
               // and the loop ends at once.
               if (this.state != 0) {
                  this.pendingSave = true;
               }

               if (this.state == 0) {
                  ConfigStore.storePassword(this.firstEntry, 1);
                  this.finishInput(false);
               }
            } else {
               this.attempts = 0;
               this.menuActive = true;
               this.setMessage("Извините, пароли различаются, попробуйте ещё.");
               this.setPrompt("Создайте Ваш пароль.");
            }
         }
      } else {
         this.firstEntry.setLength(0);
         this.firstEntry.append(PasswordForm.enteredText.toString());
         this.midlet.passwordBytes = null;
         this.midlet.passwordBytes = new byte[this.firstEntry.length()];
         this.midlet.passwordBytes = this.firstEntry.toString().getBytes();
         // An empty entry counts as a failed attempt without being checked.
         if (this.firstEntry.length() > 0 && ConfigStore.checkPassword(this.firstEntry)) {
            this.midlet.passwordBytes = this.firstEntry.toString().getBytes();
            // In the middle of a password change the user must now create the new password, which
            // flips into create mode.
            if (this.changingPassword && this.state > 0) {
               this.menuActive = true;
               this.setMessage("Пожалуйста, снова введите пароль (8-12 знаков).");
               this.setPrompt("Создайте Ваш новый пароль.");
               this.attempts = 0;
               this.creatingPassword = true;
            } else if (this.state > 0) {
               this.pendingSave = true;
            } else {
               this.finishInput(false);
            }
         } else {
            // Count the failed attempt; after five of them all data is wiped.
            if (ConfigStore.getFailedAttempts() != -1) {
               ConfigStore.storeSettings(false, false, false, false, (byte)(ConfigStore.getFailedAttempts() + 1));
            }

            // A counter of -1 is never incremented and stays below 5, so in that case the data is
            // never wiped.
            if (ConfigStore.getFailedAttempts() < 5) {
               this.menuActive = true;
               this.setMessage("Неверный пароль. Попробуйте ещё.");
            } else {
               this.resetPasswords();
            }
         }
      }

   }

   /**
    * Keys other than fire and code -6 only move the highlight, so from row 2 DOWN gives 3, which
    * is clamped back to 2. Fire or -6 acts only while the menu is shown. The first row reopens
    * input, the second exits, and the third asks for confirmation. While confirming, the first row
    * wipes the data, the second cancels, and the third exits.
    */
   void handleKey() {
      if (this.keyCode != -6 && this.getGameAction(this.keyCode) != FIRE) {
         if (this.getGameAction(this.keyCode) == DOWN) {
            this.selectedIndex = Math.min(++this.selectedIndex, 2);
         } else if (this.getGameAction(this.keyCode) == UP) {
            this.selectedIndex = Math.max(--this.selectedIndex, 0);
         }
      } else if (this.menuActive) {
         if (this.selectedIndex == 0 && !this.confirming) {
            this.promptPending = true;
         } else if ((this.selectedIndex != 1 || this.confirming) && (this.selectedIndex != 2 || !this.confirming)) {
            if (this.selectedIndex == 2 && !this.confirming) {
               this.backupMessage.setLength(0);
               this.backupMessage.append(this.message.toString());
               this.setMessage("Вы уверены? Все данные будут утеряны!");
               this.confirming = true;
               // Moves the highlight to the cancel row so that a second fire press does not wipe
               // the data by accident.
               this.selectedIndex = 1;
            } else if (this.selectedIndex == 1 && this.confirming) {
               this.setMessage(this.backupMessage.toString());
               this.selectedIndex = 0;
               this.confirming = false;
            } else if (this.selectedIndex == 0 && this.confirming) {
               this.resetPasswords();
            }
         } else {
            this.finishInput(true);
         }
      }

      // Cleared even when the key was ignored, so stale presses are not handled later.
      this.keyReceived = false;
   }

   protected void paint(Graphics g) {
      UiPainter.drawHeader(g, this.screenWidth, this.screenHeight, "Advanced PW");
      g.setColor(0, 0, 0);
      g.setFont(font);
      if (this.busy) {
         UiPainter.drawSpinner(g);
      }

      UiPainter.drawWrappedText(g, 1, UiPainter.ROW_HEIGHT, this.screenWidth - 2, this.message, font);
      synchronized(this) {
         if (this.busy) {
            int progress = ImportState.progress;
            int total = ImportState.total;
            // The progress is clamped to the total so the bar never overflows.
            UiPainter.drawProgressBar(g, Math.min(total, progress), total);
         } else if (this.menuActive) {
            this.drawMenu(g);
         }

      }
   }

   /**
    * Each row sits one title-font height below the last, starting at optionTop; the selected row
    * gets a filled bar with a dark line above, a white line below and the label wrapped in "> <".
    */
   public void drawMenu(Graphics g) {
      g.setFont(UiPainter.TITLE_FONT);
      int labelSet = 0;
      if (this.confirming) {
         labelSet = 1;
      }

      StringBuffer label = new StringBuffer("");

      for(int row = 0; row < 3; ++row) {
         label.setLength(0);
         if (this.selectedIndex == row) {
            g.setColor(-8943446);
            g.fillRect(10, optionTop + UiPainter.TITLE_FONT.getHeight() * row - 1, this.screenWidth - 20 + 1, UiPainter.TITLE_FONT.getHeight());
            g.setColor(UiPainter.BORDER_DARK_COLOR);
            g.drawLine(10, optionTop + UiPainter.TITLE_FONT.getHeight() * row - 2, 10 + this.screenWidth - 20, optionTop + UiPainter.TITLE_FONT.getHeight() * row - 2);
            g.setColor(UiPainter.WHITE_COLOR);
            g.drawLine(10, optionTop + UiPainter.TITLE_FONT.getHeight() * (row + 1) - 1, 10 + this.screenWidth - 20, optionTop + UiPainter.TITLE_FONT.getHeight() * (row + 1) - 1);
            g.setColor(UiPainter.BLACK_TEXT_COLOR);
            label.append("> ");
            label.append(AppResources.buttonLabels[labelSet][row]);
            label.append(" <");
         } else {
            g.setColor(UiPainter.MUTED_GRAY_COLOR);
            label.append(AppResources.buttonLabels[labelSet][row]);
         }

         g.drawString(label.toString(), optionX, optionTop + UiPainter.TITLE_FONT.getHeight() * row, Graphics.TOP | Graphics.HCENTER);
      }

      g.setColor(UiPainter.BORDER_DARK_COLOR);
      g.drawString("Выбор", 1, this.screenHeight - UiPainter.PADDING - 1, Graphics.BOTTOM | Graphics.LEFT);
   }

   void setMessage(String text) {
      this.message.setLength(0);
      this.message.append(text);
      this.message.append(" ");
   }

   void setPrompt(String text) {
      this.prompt.setLength(0);
      this.prompt.append(text);
   }

   void resetPasswords() {
      // Deletes all three record stores and then exits the application.
      ImportExporter.deleteStore("ps");
      ImportExporter.deleteStore("pw");
      ImportExporter.deleteStore("pw1");
      this.finishInput(true);
   }

   /**
    * Clearing running ends the worker loop; exit chooses between destroying the MIDlet and opening
    * the next screen.
    */
   void finishInput(boolean exit) {
      this.midlet.passwordBytes = null;
      this.midlet.passwordBytes = new byte[this.firstEntry.length()];
      this.midlet.passwordBytes = this.firstEntry.toString().getBytes();
      this.shouldExit = exit;
      this.running = false;
   }

   /**
    * Each finished step saves its state number, so a run that is cut off resumes where it stopped.
    * From state 1 or 2 during a change, pw is copied to pw1 with the new key, the new password
    * goes into slot 2, and the state moves through 3 and 4. Then pw1 is copied back to pw (state
    * 5), and pw1 is deleted (state 0). Starting at 4 skips the first copy, and starting at 5 only
    * deletes pw1. Nothing runs at state 0.
    */
   void savePasswords() {
      if (this.state > 0) {
         if (this.state < 3) {
            if (this.changingPassword) {
               // A password change copies with the newly entered text as the second key, so pw1 is
               // written under the new password.
               ImportExporter.transferStore("pw", "pw1", this.midlet.passwordBytes, PasswordForm.enteredText.toString().getBytes(), true);
               ConfigStore.storePassword(new StringBuffer(PasswordForm.enteredText.toString()), 2);
               ConfigStore.setState((byte)3);
               ConfigStore.commit();
            } else {
               ImportExporter.transferStore("pw", "pw1", this.midlet.passwordBytes, this.midlet.passwordBytes, false);
            }

            ConfigStore.setState((byte)4);
         }

         if (this.state < 5) {
            ImportExporter.transferStore("pw1", "pw", this.midlet.passwordBytes, this.midlet.passwordBytes, false);
            ConfigStore.setState((byte)5);
         }

         ImportExporter.deleteStore("pw1");
         ConfigStore.setState((byte)0);
      }

   }

   static {
      font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   }

   /**
    * Runs the save off the worker thread so the worker keeps repainting the spinner and progress.
    * It clears busy and then ends the loop.
    */
   class WaitThread extends Thread {
      public void run() {
         PasswordCanvas.this.savePasswords();
         PasswordCanvas.this.busy = false;
         PasswordCanvas.this.finishInput(false);
      }
   }
}
