package com.google.firebase.g;

/** Creates {@link DefaultUserAgentPublisher} instances from a component container. */
final class DefaultUserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {
  /**
   * Holds no state, so one shared instance is returned for every call.
   */
  private static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

  private DefaultUserAgentPublisherFactory() {}

  public static com.google.firebase.components.ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return new DefaultUserAgentPublisher(
        container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }
}
