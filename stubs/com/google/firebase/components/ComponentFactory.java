package com.google.firebase.components;

/** Small replacement of the Firebase runtime's component factory: creates a component from its container. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
