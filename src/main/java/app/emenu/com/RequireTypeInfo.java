package app.emenu.com;

/**
 * A code and name pair read from the menu database.
 */
public class RequireTypeInfo extends DishItem2 {}
