/**
 * How far the running store copy, export or import got, and the import's result, for the screens
 * that draw them.
 */
public class ImportState {
   public static int progress = 0;
   public static int total = 0;
   public static int resultCode = 0;
}
