package signin;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for a sign-in service: no service here. Accounts live in memory for as long as the app runs; a wrong
 * input is refused with an {@link IllegalArgumentException} whose message the screens show.
 */
public class SignInService {

	private static class Account {
		String name;
		String password;
	}

	private final Map<String, Account> accounts = new HashMap<>();
	private String currentId;
	private int lastId;

	/** Returns the id of the user with this name, or null if there is none. */
	public String findUserId(String username) {
		for (Map.Entry<String, Account> entry : accounts.entrySet()) {
			if (entry.getValue().name.equals(username)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/** Signs a user in; refuses a wrong password. */
	public void signIn(String userId, String password) {
		Account account = accounts.get(userId);
		if (account == null || !account.password.equals(password)) {
			throw new IllegalArgumentException("Wrong password");
		}
		currentId = userId;
	}

	/** Creates an account and signs it in; refuses an empty or taken name and an empty password. */
	public void signUp(String username, String password) {
		Account account = new Account();
		account.password = required(password, "password");
		rename(account, username);
		String id = String.valueOf(++lastId);
		accounts.put(id, account);
		currentId = id;
	}

	/** Changes the signed-in user's password; refuses a wrong old password. */
	public void changePassword(String oldPassword, String newPassword) {
		checked(oldPassword).password = required(newPassword, "new password");
	}

	/** Changes the signed-in user's name; refuses an empty or taken name. */
	public void changeProfile(String username) {
		rename(current(), username);
	}

	/** Deletes the signed-in user's account and signs out; refuses a wrong password. */
	public void deleteAccount(String password) {
		checked(password);
		accounts.remove(currentId);
		currentId = null;
	}

	/** Returns the signed-in user's name, or null. */
	public String getUsername() {
		return currentId == null ? null : accounts.get(currentId).name;
	}

	private Account current() {
		if (currentId == null) {
			throw new IllegalArgumentException("Not signed in");
		}
		return accounts.get(currentId);
	}

	private Account checked(String password) {
		Account account = current();
		if (!account.password.equals(password)) {
			throw new IllegalArgumentException("Wrong password");
		}
		return account;
	}

	private void rename(Account account, String username) {
		String id = findUserId(required(username, "name"));
		if (id != null && accounts.get(id) != account) {
			throw new IllegalArgumentException("This name is taken");
		}
		account.name = username;
	}

	private static String required(String value, String what) {
		if (value == null || value.trim().isEmpty()) {
			throw new IllegalArgumentException("Enter a " + what);
		}
		return value;
	}
}
