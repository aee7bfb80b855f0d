package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.kh;

import java.util.Map;

/**
 * Holds the values set for a native ad. The non-final methods without a body are
 * hooks for subclasses.
 */
@kh
@Deprecated
public class r {

    protected boolean a;
    protected boolean b;
    protected View d;
    private View e_3;
    private com.google.android.gms.ads.l f;
    private boolean g;
    protected Bundle c = new Bundle();

    public View a() {
        return d;
    }

    public void a(View view) {

    }

    public void a(View containerView, Map<String, View> clickableAssetViews,
                  Map<String, View> nonclickableAssetViews) {

    }

    public final void a(com.google.android.gms.ads.l controller) {
        this.f = controller;
    }

    public final void a(boolean value) {
        b = value;
    }

    public final Bundle b() {
        return c;
    }

    @Deprecated
    public void b(View view) {

    }

    public final void b(boolean value) {
        a = value;
    }

    public void c(View view) {

    }

    public final boolean c() {
        return this.b;
    }

    public final boolean d() {
        return this.a;
    }

    public final com.google.android.gms.ads.l e() {
        return this.f;
    }

    public boolean f() {
        return g;
    }

    public void g() {

    }

    public final View h() {
        return e_3;
    }
}
