/*
 * Opens every main menu row and checks the screen it leads to. Rows 0 to 4 are checked through
 * their list contents, rows 5 to 7 by the screens they show and the way back, and row 8 by the
 * app's exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class MainMenuTest {
   @Test
   public void eachItemOpensItsScreen() throws Exception {
      Phone.fresh();
      // A fresh store lists only the new-item row under each type's title.
      assertEquals("PINs| [нов. пункт]", Phone.rows(0));
      assertEquals("Контакты| [нов. пункт]", Phone.rows(1));
      assertEquals("Пароли| [нов. пункт]", Phone.rows(2));
      assertEquals("Заметки| [нов. пункт]", Phone.rows(3));
      // The favourites view shows its title and a single row that reads the same.
      assertEquals("* Избранное *|* Избранное *", Phone.rows(4));
      Phone.select(Phone.menu(), 5);
      // Search goes back to the menu, and then row 6 opens tools.
      Phone.command(Phone.await(SearchForm.class), "Меню");
      Phone.tools();
   }

   @Test
   public void helpShowsHelpAndInfo() throws Exception {
      Phone.select(Phone.fresh(), 7);
      // Help menu row 0 shows the help text; row 1 shows the info.
      Phone.select(Phone.await(HelpMenu.class), 0);
      HelpForm help = Phone.await(HelpForm.class);
      assertEquals("Помощь", help.getTitle());
      Phone.command(help, "Назад");
      Phone.select(Phone.await(HelpMenu.class), 1);
      assertEquals("Инфо", Phone.await(HelpForm.class).getTitle());
      Phone.command(Phone.current(), "Назад");
      Phone.command(Phone.await(HelpMenu.class), "Назад");
      Phone.menu();
   }

   @Test
   public void exitEndsTheApp() throws Exception {
      // Row 8 ends the MIDlet.
      Phone.select(Phone.fresh(), 8);
      assertTrue(Phone.awaitExit());
   }
}
