/*
 * Stateless factory shared through one instance. It lets the component name a ComponentFactory
 * while construction itself stays in DefaultUserAgentPublisher.create.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * DefaultUserAgentPublisher's factory: the registered component creates the user agent through
 * DefaultUserAgentPublisher.create.
 */
final class UserAgentPublisherFactory implements ComponentFactory<UserAgentPublisher> {
  /**
   * Built eagerly; it holds no state, so one instance serves every call.
   */
  private static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  static UserAgentPublisherFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public UserAgentPublisher create(ComponentContainer container) {
    return DefaultUserAgentPublisher.create(container);
  }
}
