package com.google.firebase.components;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Small replacement of the Firebase runtime's component container: holds the instances it offers, by type. */
public class ComponentContainer {
    private final Map<Class<?>, Set<Object>> offered = new HashMap<Class<?>, Set<Object>>();

    /** Offers value as one of the instances of type. */
    public <T> ComponentContainer offer(Class<T> type, T value) {
        Set<Object> set = offered.get(type);
        if (set == null) {
            set = new LinkedHashSet<Object>();
            offered.put(type, set);
        }
        set.add(value);
        return this;
    }

    /** The set of every offered instance of type, empty when there is none. */
    @SuppressWarnings("unchecked")
    public <T> Set<T> setOf(Class<T> type) {
        Set<Object> set = offered.get(type);
        // Any type is answered here; Firebase throws DependencyException for a set the component
        // did not declare.
        return set == null ? new LinkedHashSet<T>() : new LinkedHashSet<T>((Set<T>) set);
    }
}
