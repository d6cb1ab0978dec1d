/*
 * Holds two public static int arrays: one attribute id and seven resource ids.
 */
package app.emenu.com;

public final class ThemeResources {
   public static final int[] themeAttrs = new int[]{16842828};
   public static final int[] themeResIds = new int[]{2130837504, 2130837505, 2130837506, 2130837507, 2130837508, 2130837509, 2130837510};
}
