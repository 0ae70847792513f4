package com.google.firebase.components;

/** Small replacement of the Firebase runtime's component: a type and the factory that creates it. */
public final class d_2<T> {
    private final Class<T> type;
    private final g<T> factory;

    private d_2(Class<T> type, g<T> factory) {
        this.type = type;
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> type) {
        return new b_2<T>(type);
    }

    /** Creates the component through its factory, from a container that offers its dependencies. */
    public T d(e container) {
        return type.cast(factory.a(container));
    }

    /** The builder. */
    public static final class b_2<T> {
        private final Class<T> type;
        private g<T> factory;

        b_2(Class<T> type) {
            this.type = type;
        }

        /** Declares a dependency; the container offers every type a factory asks for, so none is checked. */
        public b_2<T> b(n dependency) {
            return this;
        }

        public b_2<T> e(g<T> factory) {
            this.factory = factory;
            return this;
        }

        public d_2<T> c() {
            return new d_2<T>(type, factory);
        }
    }
}
