// Adapter for the obfuscated Picasso RequestCreator (b.e.a.J): hands on to com.squareup.picasso.RequestCreator.
package b.e.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public final class J {

    private final RequestCreator request;

    J(RequestCreator request) {
        this.request = request;
    }

    /**
     * resize(width, height).
     */
    public J a(int width, int height) {
        request.resize(width, height);
        return this;
    }

    /**
     * placeholder(resId).
     */
    public J b(int resId) {
        request.placeholder(resId);
        return this;
    }

    /**
     * error(resId).
     */
    public J a(int resId) {
        request.error(resId);
        return this;
    }

    /**
     * into(view).
     */
    public void a(ImageView view) {
        request.into(view);
    }
}
