package com.google.firebase.g;

/** Creates {@link c} instances from a component container. */
final class b implements com.google.firebase.components.g_2 {
  /**
   * Holds no state, so one shared instance is returned for every call.
   */
  private static final b a = new b();

  private b() {}

  public static com.google.firebase.components.g_2 a() {
    return a;
  }

  @Override
  public Object a(com.google.firebase.components.e_2 container) {
    return new c(container.b(e_2.class), d.b());
  }
}
