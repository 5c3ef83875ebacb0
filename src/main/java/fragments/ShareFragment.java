/*
 * Builds a vertical column of share buttons, each present only when its settings flag is on, and
 * sends every share through the system chooser. The link path sends plain text at once. The file
 * path first checks the storage permission on older Android versions. If the permission is
 * missing, it requests it and stops; onPermissionGranted later reruns shareFile from the top. With
 * the permission, it copies the installed package file into the Download folder and shares a
 * content URI for the copy.
 */
package fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.access.App;
import core.SettingsEditor;
import provider.AppProvider;

/**
 * The share screen (screen 4): shares the app's store link and the app file, as the settings "share-app-link" and
 * "share-apk-file" allow.
 */
public class ShareFragment extends ScreenFragment {

	/**
	 * Checked and requested only on Android 10 (API 29) and below.
	 */
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	@Override
	public int getScreenId() {
		return 4;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Flags are read once per view creation, so a changed flag shows only after the view is
		// rebuilt; with both off the column is empty.
		SettingsEditor settings = App.of(requireContext()).getSession().getSession().getSettings();
		LinearLayout view = new LinearLayout(requireContext());
		view.setOrientation(LinearLayout.VERTICAL);
		if (settings.getFlag("share-app-link")) {
			addButton(view, "Share a link to the app").setOnClickListener(clicked -> shareLink());
		}
		if (settings.getFlag("share-apk-file")) {
			addButton(view, "Share the app file").setOnClickListener(clicked -> shareFile());
		}
		return view;
	}

	/**
	 * Returns the button so the caller can attach its click listener.
	 */
	private Button addButton(LinearLayout view, String text) {
		Button button = new Button(requireContext());
		button.setText(text);
		view.addView(button);
		return button;
	}

	private void shareLink() {
		// The app id from the app provider is appended to the store address as its "id" query
		// value.
		send(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
			"https://play.google.com/store/apps/details?id=" + App.of(requireContext()).getAppProvider().getAppId()));
	}

	/** Goes on sharing the app file once the storage permission asked with code 203 was granted. */
	public void onPermissionGranted() {
		// Repeats the version and permission check before copying.
		shareFile();
	}

	/**
	 * Shares the app file: copies it to the Download folder and sends it. Up to Android 10 writing there needs the
	 * storage permission; without it this asks for it with code 203 and waits.
	 */
	private void shareFile() {
		Context context = requireContext();
		// Newer versions skip the check and copy straight away.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
			&& ContextCompat.checkSelfPermission(context, STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// The result arrives asynchronously, so this returns and leaves the resuming to
			// onPermissionGranted.
			ActivityCompat.requestPermissions(requireActivity(), new String[]{STORAGE}, 203);
			return;
		}
		AppProvider provider = App.of(context).getAppProvider();
		// Named after the app, e.g. "Reader.apk"; FileOutputStream overwrites any earlier copy of
		// that name.
		File file = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS),
			provider.getAppName() + ".apk");
		file.getParentFile().mkdirs();
		// sourceDir is the installed package file of this app.
		try (InputStream in = new FileInputStream(context.getApplicationInfo().sourceDir);
			OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read reports no more bytes.
			for (int count; (count = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			// On a read or write failure nothing is sent.
			Log.e("AB-Share", "Cannot copy the app file", e);
			return;
		}
		// The URI authority is the package name plus ".files", and the read grant lets the chosen
		// app open the copy.
		send(new Intent(Intent.ACTION_SEND).setType("application/vnd.android.package-archive")
			.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".files", file))
			.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
	}

	private void send(Intent intent) {
		startActivity(Intent.createChooser(intent, "Share"));
	}
}
