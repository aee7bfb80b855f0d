/*
 * Immutable option set built through the nested builder. Each builder setter stores one value and
 * returns the builder for chaining. a() copies the current values into a new c, so later builder
 * calls do not change objects already built. The getter and setter letters do not pair up.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.m;
import com.google.android.gms.internal.ads.kh;

/**
 * Immutable set of options, created through {@link a_2}.
 */
@kh
public final class c {

    private final boolean a;
    private final int b;
    private final int c_3;
    private final boolean d;
    private final int e;
    private final m f;
    private final boolean g;


    /**
     * Reads the builder's private fields directly, which is allowed because the builder is nested
     * in c.
     */
    private c(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
        this.c_3 = 0; // always zero, never read
        this.d = builder.d;
        // The int from the builder's a(int), default 1, is returned by a(); the m from a(m),
        // default null, is returned by c().
        this.e = builder.f;
        this.f = builder.e;
        this.g = builder.g;
    }

    public final int a() {
        return e;
    }

    public final int b() {
        return b;
    }

    public final m c() {
        return f;
    }

    public final boolean d() {
        return d;
    }

    public final boolean e() {
        return a;
    }

    public final boolean f() {
        return g;
    }

    /**
     * Builder for {@link c}.
     */
    public static final class a_2 {
        /**
         * These are the values an option keeps when its setter is not called: b() gives -1, and
         * d(), e() and f() give false. No builder setter assigns g, so f() always returns false.
         */
        private boolean a = false;
        private int b = -1;
        private int c = 0; // never read
        private boolean d = false;
        private int f = 1;
        private m e;
        private boolean g = false;

        public final a_2 b(boolean value) {
            a = value;
            return this;
        }

        public final a_2 b(int value) {
            this.b = value;
            return this;
        }

        public final a_2 a(int value) {
            this.f = value;
            return this;
        }

        public final a_2 a(m value) {
            this.e = value;
            return this;
        }

        public final a_2 a(boolean value) {
            this.d = value;
            return this;
        }

        /**
         * Constructs a {@link c} object from this builder.
         */
        public final c a() {
            return new c(this);
        }
    }
}
