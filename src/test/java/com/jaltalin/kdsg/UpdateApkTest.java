/*
 * Robolectric tests for the update and storage helpers: the install intent for a downloaded update
 * package and its removal, the resources folder with and without external storage, where the
 * channel id comes from, and free space in kilobytes.
 */
package com.jaltalin.kdsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UpdateApkTest {
	private kdsg game;

	/**
	 * External storage is marked mounted before start so scGetResourcesPath points at it, and the
	 * privacy dialog intent is taken off the queue so later getNextStartedActivity calls see only
	 * update intents.
	 */
	@Before
	public void startGame() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = Robolectric.buildActivity(kdsg.class).setup().get();
		shadowOf(game).getNextStartedActivity(); // the privacy dialog
	}

	/**
	 * Creates any missing parent folders, then writes the text as UTF-8, replacing an existing
	 * file.
	 */
	private static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Test
	public void updateInstallsTheDownloadedApkAndDeleteRemovesIt() throws IOException {
		assertTrue(scpay.scGetResourcesPath().endsWith("/"));
		// With no package file in the resources folder, upDateApk starts nothing.
		scUpdateApk.upDateApk();
		assertNull(shadowOf(game).getNextStartedActivity());

		// The file's content is irrelevant; only its presence at the resources path plus apkName
		// counts.
		File apk = write(new File(scpay.scGetResourcesPath(), scUpdateApk.apkName), "apk");
		scUpdateApk.upDateApk();
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent must point at that exact file through a file Uri and carry the
		// package-archive MIME type.
		assertEquals(Uri.fromFile(apk), install.getData());

		scUpdateApk.delApk();
		assertFalse(apk.exists());
	}

	@Test
	public void resourcesStayInTheAppFolderWithoutExternalStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(game.getFilesDir().getParent() + "/", scpay.scGetResourcesPath());
	}

	@Test
	public void channelIdComesFromTheManifestInfoElseFenbaoFileElseDefault() throws Exception {
		// The folder holding robolectric.properties is the test classpath root, where the META-INF
		// file is placed; fenbaoid.o is resolved against the working directory.
		File classes = new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile();
		File manifestInfo = new File(classes, "META-INF/MANIFESTINFO.MF");
		File fenbao = new File("fenbaoid.o").getAbsoluteFile();
		try {
			// Traces the precedence: with neither file the default 60007 is returned, the first
			// line of fenbaoid.o overrides it, and a manifest info file with "channel index=2"
			// selects fenbao2, so 61002 wins over the file; finally removes both so other tests
			// see the default.
			assertEquals("60007", scUpdateApk.getFeoBao(0));
			write(fenbao, "60123\n");
			assertEquals("60123", scUpdateApk.getFeoBao(0));
			write(manifestInfo, "channel index=2\n\nfenbao1=61001\nfenbao2=61002\n");
			assertEquals("61002", scUpdateApk.getFeoBao(0));
		} finally {
			manifestInfo.delete();
			fenbao.delete();
		}
	}

	@Test
	public void availableSizeIsTheFreeSpaceInKb() {
		// Registers 1000 total, 300 free and 250 available blocks; the expected 250 * 4096 / 1024
		// = 1000 shows available blocks (not free ones) are multiplied by the block size and
		// divided into kilobytes.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 300, 250);
		assertEquals(250 * 4096 / 1024, scUpdateApk.getAvailableSize());
	}
}
