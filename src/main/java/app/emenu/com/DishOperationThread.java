/*
 * Runs the dish-code loading of a NewDishFunOpreate on its own thread.
 */
package app.emenu.com;

class DishOperationThread extends Thread {
    final NewDishFunOpreate dishOperate;

    DishOperationThread(NewDishFunOpreate operate) {
        this.dishOperate = operate;
    }

    public void run() {
        dishOperate.loadDishCodes();
    }
}
