/*
 * Debounces clicks across the whole app through one static timestamp that every caller shares.
 */
package app.emenu.com;

/**
 * 按钮防抖工具类（全局类）
 * 设定防抖时间：1000毫秒
 */
public class ClickThrottle{

    private static long lastClickTime;

    /**
     * 判断是否疯狂重复点击
     *
     * @return false:不是，true:是
     */
    synchronized public static boolean isRapidClick() {

        // 防抖时间间隔：1000 毫秒
        final int MAX_DEBOUNCE_TIME = 1000;

        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MAX_DEBOUNCE_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp, so clicks at 5000, 5400 and 6100 ms return
        // false, true, false, because 6100 is measured from 5000.
        lastClickTime = curClickTime;
        return false;
    }
}
