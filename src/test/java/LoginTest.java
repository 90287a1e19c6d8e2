/*
 * Tests the login canvas and what it sets up, driving the real MIDlet through Phone. The tests
 * cover the first-start password creation and the refusal of wrong passwords. They also check the
 * extra-safe wipe, the login menu's reset and exit, a password change and a DB restore, both of
 * which run at the next start, and the sync settings.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class LoginTest {
   /**
    * Types a wrong eight-digit password, waits for the given message, then presses key -6 as the
    * tests do after each message.
    */
   static void wrong(String message) throws Exception {
      Phone.type("11111111");
      Phone.awaitMessage(message);
      Phone.key(-6);
   }

   /**
    * Asks the canvas for the key code of a game action, so the test does not hang on fixed device
    * codes.
    */
   static void key(int gameAction) throws Exception {
      Phone.key(Phone.await(PasswordCanvas.class).getKeyCode(gameAction));
   }

   @Test
   public void firstStartCreatesThePasswordThatTheNextStartAsksFor() throws Exception {
      Phone.start(true);
      Phone.key(-6);
      // Seven characters are refused; the eight-character PASSWORD is taken.
      Phone.type("1234567");
      Phone.awaitMessage("Пароль слишком короток");
      Phone.key(-6);
      Phone.type(Phone.PASSWORD);
      // A repeat that differs from the first entry is refused.
      Phone.type("87654321");
      Phone.awaitMessage("Извините, пароли различаются");
      Phone.enterNewPassword(Phone.PASSWORD);
      Phone.menu();
      // Restarting without a wipe keeps store "ps", so this start asks for the stored password.
      Phone.start(false);
      wrong("Неверный пароль");
      Phone.type(Phone.PASSWORD);
      Phone.menu();
   }

   @Test
   public void toolsTogglesAndFavouritesAfterLogin() throws Exception {
      Phone.fresh();
      ToolsMenu tools = Phone.tools();
      Phone.select(tools, 0);
      // Each selection brings up a new ToolsMenu, so the wait skips the old instance.
      tools = Phone.await(ToolsMenu.class, tools);
      Phone.select(tools, 1);
      tools = Phone.await(ToolsMenu.class, tools);
      assertEquals("Избранное: ДА", tools.getString(0));
      assertEquals("Экстра сейф: ДА", tools.getString(1));
      Phone.start(false);
      Phone.type(Phone.PASSWORD);
      // With favourites on, a login opens straight to the favourites list.
      assertEquals("* Избранное *", Phone.await(RecordListScreen.class).getTitle());
   }

   @Test
   public void extraSafeWipesOnTheFifthWrongPassword() throws Exception {
      Phone.fresh();
      Phone.start(false);
      // These five misses happen while extra safe is off and wipe nothing.
      for(int i = 0; i < 5; ++i) {
         wrong("Неверный пароль");
      }

      Phone.type(Phone.PASSWORD);
      ToolsMenu tools = Phone.tools();
      // Tools row 1 turns extra safe on before the next start.
      Phone.select(tools, 1);
      Phone.await(ToolsMenu.class, tools);
      Phone.start(false);
      for(int i = 0; i < 4; ++i) {
         wrong("Неверный пароль");
      }

      // The fifth miss is typed without waiting for a message, because the app exits instead and
      // deletes store "ps".
      Phone.type("11111111");
      assertTrue(Phone.awaitExit());
      assertFalse(Phone.storeExists("ps"));
   }

   @Test
   public void loginMenuResetsDbOnlyOnYes() throws Exception {
      Phone.fresh();
      Phone.start(false);
      wrong("Неверный пароль");
      Phone.type("11111111");
      // Down twice and fire pick the reset entry of the canvas's menu.
      key(Canvas.DOWN);
      key(Canvas.DOWN);
      key(Canvas.FIRE);
      Phone.awaitMessage("Вы уверены?");
      // Fire on the confirmation, without moving, keeps the store.
      key(Canvas.FIRE);
      Phone.awaitMessage("Неверный пароль");
      assertTrue(Phone.storeExists("ps"));
      key(Canvas.DOWN);
      key(Canvas.DOWN);
      key(Canvas.FIRE);
      // Up then fire takes the other answer, which wipes "ps" and exits.
      key(Canvas.UP);
      key(Canvas.FIRE);
      assertTrue(Phone.awaitExit());
      assertFalse(Phone.storeExists("ps"));
   }

   @Test
   public void loginMenuExitExits() throws Exception {
      Phone.start(true);
      // One step down picks exit.
      key(Canvas.DOWN);
      key(Canvas.FIRE);
      assertTrue(Phone.awaitExit());
   }

   @Test
   public void changedPasswordTakesEffectAtTheNextStart() throws Exception {
      Phone.fresh();
      Phone.add(3, "note", "secret text");
      // Tools row 3 schedules the change, which runs at the next login after the current password.
      Phone.select(Phone.tools(), 3);
      Phone.start(false);
      Phone.type(Phone.PASSWORD);
      Phone.awaitMessage("Пожалуйста, снова введите пароль");
      Phone.enterNewPassword("99999999");
      Phone.menu();
      Phone.start(false);
      wrong("Неверный пароль");
      Phone.type(Phone.PASSWORD);
      // The old password is now refused.
      Phone.awaitMessage("Неверный пароль");
      Phone.key(-6);
      Phone.type("99999999");
      Phone.select(Phone.menu(), 3);
      Phone.select(Phone.await(RecordListScreen.class), 1);
      // The note saved under the old password still reads under the new one. List row 1 is the
      // note, because row 0 is the new-item row.
      assertEquals(" Заметка:\nsecret text\nПоказ в избранном: НЕТ\n", Phone.details(Phone.await(EntryDetailForm.class)));
   }

   @Test
   public void restoreDbRunsAtTheNextStartWhereDeletesLeftHoles() throws Exception {
      Phone.fresh();
      Phone.add(3, "first", "one");
      Phone.add(3, "second", "two");
      ToolsMenu tools = Phone.tools();
      Phone.select(tools, 2);
      // With no holes, tools row 2 leaves the state at 0.
      assertEquals(0, ConfigStore.getState());
      Phone.command(tools, "Назад");
      Phone.select(Phone.menu(), 3);
      Phone.select(Phone.await(RecordListScreen.class), 1);
      // Deleting "first" leaves a hole at id 1 and keeps "second" at id 2.
      Phone.command(Phone.await(EntryDetailForm.class), "Удалить");
      Phone.command(Phone.await(RecordListScreen.class), "Меню");
      Phone.select(Phone.tools(), 2);
      // With a hole, tools row 2 sets state 2, and the restore runs at the next login.
      assertEquals(2, ConfigStore.getState());
      Phone.start(false);
      Phone.type(Phone.PASSWORD);
      Phone.menu();
      assertEquals(0, ConfigStore.getState());
      ImportExporter.open();
      // The store is rebuilt from id 1: the one record now takes id 1, so the next id is 2 and not
      // 3.
      assertEquals(2, ImportExporter.count());
      ImportExporter.close();
      assertEquals("Заметки| [нов. пункт]|second", Phone.rows(3));
   }

   @Test
   public void syncSettingsKeepWhatIsTypedUntilDefault() throws Exception {
      Phone.select(Phone.fresh(), 0);
      Phone.select(Phone.tools(), 6);
      Form settings = Phone.await(SettingsForm.class);
      ((TextField)settings.get(0)).setString("user@example.org");
      ((TextField)settings.get(1)).setString("http://localhost:1/");
      ((SettingsForm)settings).itemStateChanged(settings.get(1));
      Phone.command(settings, "Назад");
      Phone.select(Phone.await(ToolsMenu.class), 6);
      settings = Phone.await(SettingsForm.class);
      assertEquals("user@example.org", ((TextField)settings.get(0)).getString());
      assertEquals("http://localhost:1/", ((TextField)settings.get(1)).getString());
      // The default command clears the e-mail and sets the server field to the default label.
      Phone.command(settings, "По умолчанию");
      settings = Phone.await(SettingsForm.class, settings);
      assertEquals("", ((TextField)settings.get(0)).getString());
      assertEquals("По умолчанию", ((TextField)settings.get(1)).getString());
   }
}
