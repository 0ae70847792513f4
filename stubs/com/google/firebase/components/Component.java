package com.google.firebase.components;

/** Small replacement of the Firebase runtime's component: a type and the factory that creates it. */
public final class Component<T> {
    private final Class<T> type;
    private final ComponentFactory<T> factory;

    private Component(Class<T> type, ComponentFactory<T> factory) {
        this.type = type;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<T>(type);
    }

    /** Creates the component through its factory, from a container that offers its dependencies. */
    public T create(ComponentContainer container) {
        return type.cast(factory.create(container));
    }

    /** The builder. */
    public static final class Builder<T> {
        private final Class<T> type;
        private ComponentFactory<T> factory;

        Builder(Class<T> type) {
            this.type = type;
        }

        /** Declares a dependency; the container offers every type a factory asks for, so none is checked. */
        public Builder<T> add(Dependency dependency) {
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            // A missing factory passes here and fails only at create; Firebase's build throws
            // IllegalStateException when no factory was set.
            return new Component<T>(type, factory);
        }
    }
}
