package com.google.firebase.g;

public class LibraryVersionComponent {
  /**
   * Wraps the library name and version in a LibraryVersion and registers it under LibraryVersion.class.
   */
  public static com.google.firebase.components.Component<?> create(String libraryName, String version) {
    return com.google.firebase.components.Component.intoSet(
        LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }
}
