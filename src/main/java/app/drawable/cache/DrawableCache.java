package app.drawable.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;

import java.util.WeakHashMap;

public final class DrawableCache {
    public static final int defaultResult;
    private final static ThreadLocal threadLocalCache;
    private final static Object cacheLock;
    private final static WeakHashMap weakDrawableCache;

    /**
     * Every call asks the AppCompatDrawableManager singleton directly, so resId must name a
     * drawable resource.
     */
    public static Drawable getDrawable (Context context, int resId)
    {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    static
    {
        defaultResult = 0;
        threadLocalCache = new ThreadLocal();
        weakDrawableCache = new WeakHashMap(0);
        cacheLock = new Object();
    }
}
