package com.google.firebase.h;

import com.google.firebase.components.e;
import com.google.firebase.components.g;

/** c_2's factory: the registered component creates the user agent through c_2.access$500. */
final class b_2 implements g<h> {
  private static final b_2 INSTANCE = new b_2();

  static b_2 b() {
    return INSTANCE;
  }

  @Override
  public h a(e container) {
    return c_2.access$500(container);
  }
}
