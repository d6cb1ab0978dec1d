/*
 * Holds no state; its constructor takes a look screen and ignores it.
 */
package app.emenu.com;

public class NewDishesLookHelper {
   public NewDishesLookHelper(NewDishesLook look) {
   }
}
