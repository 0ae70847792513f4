package com.google.firebase.h;

/** The user-agent component: a() gives the user agent. */
public interface h {
  String a();
}
