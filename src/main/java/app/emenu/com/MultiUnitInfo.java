package app.emenu.com;

/**
 * One unit of a dish sold in several units (rms_bt_DishMultiUnit): its unit and price.
 */
public class MultiUnitInfo extends DishItem {
}
