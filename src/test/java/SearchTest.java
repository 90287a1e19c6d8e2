/*
 * Checks the search at main menu item 5: matching ignores case and looks at names and contents
 * across sections, results sit under a header row and open their details, and the search form can
 * be left with its Меню command.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchTest {
   static RecordListScreen search(String text) throws Exception {
      Phone.select(Phone.menu(), 5);
      Phone.type(text);
      return Phone.await(RecordListScreen.class);
   }

   @Test
   public void findsTheRecordsOfEverySectionThatHoldTheText() throws Exception {
      Phone.fresh();
      Phone.add(0, "Bank", "1234");
      Phone.add(3, "shopping", "buy BANANAS");
      Phone.add(3, "todo", "milk");
      Phone.add(2, "mail", "me", "pass");
      RecordListScreen found = search("BaN");
      assertEquals("Рез-ты поиска", found.getTitle());
      assertEquals(3, found.size());
      assertEquals("* Найдено: *", found.getString(0));
      assertEquals("Bank", found.getString(1));
      assertEquals("shopping", found.getString(2));
      Phone.select(found, 2);
      assertEquals("shopping", Phone.await(EntryDetailForm.class).getTitle());
      Phone.command(Phone.current(), "Назад");
      Phone.command(Phone.await(RecordListScreen.class), "Меню");
      // With no match only the header row remains.
      assertEquals(1, search("nothing").size());
      Phone.command(Phone.current(), "Меню");
      Phone.select(Phone.menu(), 5);
      Phone.command(Phone.await(SearchForm.class), "Меню");
      Phone.menu();
   }
}
