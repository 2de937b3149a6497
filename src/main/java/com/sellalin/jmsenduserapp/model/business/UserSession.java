/*
 * Holds a user's current session and, grouped by platform, the user's other sessions, built
 * through nested builders. Constructors keep the given list references as they are, so later
 * changes to those lists show through the getters. Any unset field stays null.
 */
package com.sellalin.jmsenduserapp.model.business;

import java.util.List;

public class UserSession {

  private Session currentSession;
  private List<OtherSessions> otherSessions;

  private UserSession(final Builder builder) {
    this.currentSession = builder.currentSession;
    this.otherSessions = builder.otherSessions;
  }

  public Session getCurrentSession() {
    return this.currentSession;
  }

  public List<OtherSessions> getOtherSessions() {
    return this.otherSessions;
  }

  public enum Platform {
    ANDROID, IOS, BROWSER, UNKNOWN
  }

  public static class Builder {

    private Session currentSession;
    private List<OtherSessions> otherSessions;

    public Builder setCurrentSession(Session currentSession) {
      this.currentSession = currentSession;
      return this;
    }

    public Builder setOtherSessions(List<OtherSessions> otherSessions) {
      this.otherSessions = otherSessions;
      return this;
    }

    public UserSession build() {
      return new UserSession(this);
    }
  }

  /**
   * Groups the sessions of one platform; a UserSession may hold several of these in its
   * otherSessions list.
   */
  public static class OtherSessions {

    private Platform platform;
    private List<Session> sessions;

    private OtherSessions(final Builder builder) {
      this.platform = builder.platform;
      this.sessions = builder.sessions;
    }

    public Platform getPlatform() {
      return this.platform;
    }

    public List<Session> getSessions() {
      return this.sessions;
    }

    public static class Builder {

      private Platform platform;
      private List<Session> sessions;

      public Builder setPlatform(Platform platform) {
        this.platform = platform;
        return this;
      }

      public Builder setSessions(List<Session> sessions) {
        this.sessions = sessions;
        return this;
      }

      /**
       * Can be called again, giving a new OtherSessions that shares the same sessions list.
       */
      public OtherSessions build() {
        return new OtherSessions(this);
      }
    }
  }
}
