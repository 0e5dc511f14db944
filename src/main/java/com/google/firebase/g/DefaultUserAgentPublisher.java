package com.google.firebase.g;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
  private final String versionsUserAgent;
  private final GlobalLibraryVersionRegistrar registrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registrar) {
    // The given set is joined once here, while the registrar's set is joined again on every call
    // to getUserAgent().
    this.versionsUserAgent = toUserAgent(versions);
    this.registrar = registrar;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(DefaultUserAgentPublisherFactory.getInstance());
    return builder.build();
  }

  @Override
  public String getUserAgent() {
    // When the registrar's set is empty, the result is the fixed string alone, with no trailing
    // space.
    if (registrar.getRegisteredVersions().isEmpty()) {
      return versionsUserAgent;
    }

    return versionsUserAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
  }

  /** Joins each entry as its two parts separated by '/', the entries separated by spaces. */
  private static String toUserAgent(Set<LibraryVersion> versions) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> i = versions.iterator();
    while (i.hasNext()) {
      LibraryVersion version = i.next();
      sb.append(version.getLibraryName()).append('/').append(version.getVersion());
      // A space goes only between entries: ("x","1") and ("y","2") give "x/1 y/2", one entry gives
      // "x/1", and an empty set gives "".
      if (i.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }
}
