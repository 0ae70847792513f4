/*
 * One-method contract that DefaultUserAgentPublisher implements and UserAgentPublisherFactory
 * creates.
 */
package com.google.firebase.platforminfo;

/** The user-agent component: getUserAgent() gives the user agent. */
public interface UserAgentPublisher {
  String getUserAgent();
}
