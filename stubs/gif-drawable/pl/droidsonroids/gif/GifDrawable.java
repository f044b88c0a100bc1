package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for android-gif-drawable's GifDrawable: the served library decodes GIFs in native code
 * built for Android devices only, which cannot load on the JVM the tests run on. This one shows
 * the GIF's first frame (decoded by the platform) and keeps the running state that start and
 * stop set; it does not animate.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {

    private boolean running;

    public GifDrawable(Resources resources, int id) {
        // A resource that is not a GIF still loads here, and one that fails to decode leaves it
        // empty; the library throws.
        super(resources, BitmapFactory.decodeResource(resources, id));
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
