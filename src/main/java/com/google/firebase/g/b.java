package com.google.firebase.g;

/** Creates {@link c} instances from a component container. */
final class b implements com.google.firebase.components.ComponentFactory {
  /**
   * Holds no state, so one shared instance is returned for every call.
   */
  private static final b a = new b();

  private b() {}

  public static com.google.firebase.components.ComponentFactory a() {
    return a;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return new c(container.setOf(e_2.class), d.b());
  }
}
