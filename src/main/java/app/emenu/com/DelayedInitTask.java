/*
 * Runnable that calls loadDishTypes(true) on the given DishMenuView each time it runs.
 */
package app.emenu.com;

/**
 * Loads the menu's categories once the view is laid out.
 */
class DelayedInitTask implements Runnable {
    final DishMenuView view;

    DelayedInitTask(DishMenuView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadDishTypes(true);
    }
}
