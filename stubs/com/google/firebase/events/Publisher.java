package com.google.firebase.events;

/** Stand-in for the Firebase event publisher type that the data-collection default takes; only the type is used. */
public interface Publisher {
}
