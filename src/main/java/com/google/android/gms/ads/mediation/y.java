/*
 * Mutable holder for native ad values. Final setters store private fields and final getters read
 * them back. e() hands out the extras Bundle itself, and the non-final methods are left for
 * subclasses to override. Setter and getter letters do not match, so trace the field each one
 * touches.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.kh;

import java.util.List;
import java.util.Map;

/**
 * Holds the values set for a native ad. The non-final methods without a body are
 * hooks for subclasses.
 */
@kh
public class y {

    private String a;
    private List<com.google.android.gms.ads.formats.b_2.b_3> b;
    private String c;
    private com.google.android.gms.ads.formats.b_2.b_3 d;
    private String e_3;
    private String f;
    private Double g;
    private String h;
    private String i;
    private com.google.android.gms.ads.l j;
    private boolean k;
    private View l;
    private View m;
    private Object n;
    private boolean p;
    private boolean q;
    /**
     * Created with the object and never replaced, so anything a caller puts into the Bundle from
     * e() stays on this object.
     */
    private Bundle o = new Bundle();

    public View a() {
        return l;
    }

    public void a(View view) {
    }

    public void a(View containerView, Map<String, View> clickableAssetViews,
                  Map<String, View> nonclickableAssetViews) {
        throw null;
    }

    /**
     * a(b_3) is read back by g(), a(List) by h(), a(l) by n() and a(Object) by r(). The list
     * reference is stored as given, so later changes the caller makes to it show through h().
     */
    public final void a(com.google.android.gms.ads.formats.b_2.b_3 value) {
        this.d = value;
    }

    public final void a(com.google.android.gms.ads.l controller) {
        this.j = controller;
    }

    public final void a(Double value) {
        this.g = value;
    }

    public final void a(Object value) {
        n = value;
    }

    /**
     * String pairs: a sets what b() returns, b sets c(), c sets d(), d sets f(), e sets k() and f
     * sets m().
     */
    public final void a(String value) {
        this.f = value;
    }

    public final void a(List<com.google.android.gms.ads.formats.b_2.b_3> values) {
        this.b = values;
    }

    /**
     * a(boolean) is read back by i() and b(boolean) by j(); a(Double), which may be null, is read
     * back by l().
     */
    public final void a(boolean value) {
        q = value;
    }

    public final String b() {
        return f;
    }

    public void b(View view) {

    }

    public final void b(String value) {
        this.c = value;
    }

    public final void b(boolean value) {
        p = value;
    }

    public final String c() {
        return c;
    }

    public final void c(String value) {
        this.e_3 = value;
    }

    public final String d() {
        return e_3;
    }

    public final void d(String value) {
        this.a = value;
    }

    public final Bundle e() {
        return o;
    }

    public final void e(String value) {
        this.i = value;
    }

    public final String f() {
        return a;
    }

    public final void f(String value) {
        this.h = value;
    }

    public final com.google.android.gms.ads.formats.b_2.b_3 g() {
        return d;
    }

    public final List<com.google.android.gms.ads.formats.b_2.b_3> h() {
        return b;
    }

    public final boolean i() {
        return this.q;
    }

    public final boolean j() {
        return this.p;
    }

    public final String k() {
        return i;
    }

    public final Double l() {
        return g;
    }

    public final String m() {
        return h;
    }

    public final com.google.android.gms.ads.l n() {
        return this.j;
    }

    public boolean o() {
        return k;
    }

    public void p() {

    }

    public final View q() {
        return m;
    }

    public final Object r() {
        return n;
    }
}
