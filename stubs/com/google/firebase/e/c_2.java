package com.google.firebase.e;

/** Stand-in for the Firebase event publisher type that the data-collection default takes; only the type is used. */
public interface c_2 {
}
