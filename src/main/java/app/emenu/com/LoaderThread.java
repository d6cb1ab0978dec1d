/*
 * Thread that runs MyDishModify.loadExcludedCodes away from the caller once start() is called.
 */
package app.emenu.com;

class LoaderThread extends Thread {
    final MyDishModify modify;

    LoaderThread(MyDishModify modify2) {
        this.modify = modify2;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        this.modify.loadExcludedCodes();
    }
}
