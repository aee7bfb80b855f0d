// Adapter for the obfuscated Picasso (b.e.a.C): hands on to com.squareup.picasso.Picasso 2.5.2.
package b.e.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.io.File;

public final class C {

    private final Picasso picasso;

    private C(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Picasso.with(context).
     */
    public static C a(Context context) {
        return new C(Picasso.with(context));
    }

    /**
     * load(file).
     */
    public J a(File file) {
        return new J(picasso.load(file));
    }
}
