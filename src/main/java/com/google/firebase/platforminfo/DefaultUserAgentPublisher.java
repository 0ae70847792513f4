/*
 * Builds the user-agent string from library versions. The versions passed in from the component
 * container are joined once in the constructor, and each getUserAgent() call appends whatever the
 * global registrar reports at that moment. component() registers the publisher with a dependency
 * on the set of LibraryVersion components and with the shared factory, which calls create().
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
  /**
   * Joined once in the constructor, so later changes to the passed set are not reflected.
   */
  private final String libraryVersionsUserAgent;
  /**
   * Queried on every getUserAgent() call, unlike the set joined in the constructor.
   */
  private final GlobalLibraryVersionRegistrar globalRegistrar;

  DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar globalRegistrar) {
    this.libraryVersionsUserAgent = toUserAgent(set);
    this.globalRegistrar = globalRegistrar;
  }

  public static Component<UserAgentPublisher> component() {
    Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(LibraryVersion.class));
    builder.factory(UserAgentPublisherFactory.getInstance());
    return builder.build();
  }

  // Factory invoked by the registered component.
  static UserAgentPublisher create(ComponentContainer container) {
    return new DefaultUserAgentPublisher(
        container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }

  /**
   * Joins each entry as "getLibraryName()/getVersion()", separated by single spaces with none
   * trailing; two entries give "x/1 y/2", and an empty set gives "". Order follows the set's
   * iterator.
   */
  private static String toUserAgent(Set<LibraryVersion> set) {
    StringBuilder builder = new StringBuilder();

    Iterator<LibraryVersion> iter = set.iterator();
    while (iter.hasNext()) {
      LibraryVersion libraryVersion = iter.next();

      builder.append(libraryVersion.getLibraryName());
      builder.append('/');
      builder.append(libraryVersion.getVersion());

      if (iter.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }

  @Override
  public String getUserAgent() {
    // Skipping the join here avoids a trailing space when the global registrar reports nothing.
    if (globalRegistrar.getRegisteredVersions().isEmpty()) {
      return libraryVersionsUserAgent;
    }

    // Example: a container part of "a/1" and a registrar part of "b/2" return "a/1 b/2".
    return libraryVersionsUserAgent + ' ' + toUserAgent(globalRegistrar.getRegisteredVersions());
  }
}
