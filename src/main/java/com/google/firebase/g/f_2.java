package com.google.firebase.g;

public class f_2 {
  /**
   * Wraps the library name and version in an e_2 and registers it under e_2.class.
   */
  public static com.google.firebase.components.Component<?> a(String libraryName, String version) {
    return com.google.firebase.components.Component.intoSet(e_2.a(libraryName, version), e_2.class);
  }
}
