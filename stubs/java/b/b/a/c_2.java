// Adapter for the obfuscated Glide 3 (b.b.a.c_2): hands on to com.bumptech.glide.Glide 3.7.0.
package b.b.a;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide.with(activity).load(path).dontAnimate().into(view), one step per call.
 */
public final class c_2 {

    private final RequestManager manager;
    private DrawableRequestBuilder<String> request;

    private c_2(RequestManager manager) {
        this.manager = manager;
    }

    /**
     * Glide.with(activity).
     */
    public static c_2 a(Activity activity) {
        return new c_2(Glide.with(activity));
    }

    /**
     * load(path).
     */
    public c_2 a(String path) {
        request = manager.load(path);
        return this;
    }

    /**
     * dontAnimate(): a recycled row gets its image without a cross-fade.
     */
    public c_2 e() {
        request = request.dontAnimate();
        return this;
    }

    /**
     * into(view).
     */
    public void a(ImageView view) {
        request.into(view);
    }
}
