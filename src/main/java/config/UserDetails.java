package config;

import java.util.ArrayList;
import users.UserDetail;

/** The details that a user registering must give. */
public class UserDetails extends ArrayList<UserDetail> {
  /** Appends a new user detail and returns it. */
  public UserDetail add(String id, String name) {
    UserDetail detail = new UserDetail(id, name);
    // Duplicate ids are not checked; each call appends a new detail.
    add(detail);
    return detail;
  }
}
