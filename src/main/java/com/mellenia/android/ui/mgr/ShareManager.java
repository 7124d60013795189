/*
 * Static helpers for sharing screenshots. saveViewToFile renders a laid-out view into a JPEG file,
 * and shareImages sends text plus such files to an app the user picks. shareImages only turns each
 * path into a file uri and does not check that the file exists, so the files are written before it
 * is called.
 */
package com.mellenia.android.ui.mgr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.android.common.MRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Saves a picture of the screen and shares it.
 */
public class ShareManager {

	/**
	 * Draws the view into a JPEG at path; false when the view has no size or the file cannot be
	 * written.
	 */
	public static boolean saveViewToFile(View view, String path) {
		// A view not yet laid out reports zero size, and createBitmap throws for a zero dimension,
		// so false is returned instead.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		// ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view holds about 8.3 MB until
		// recycle.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			// Quality 90 of 100; JPEG drops the alpha channel.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			// Runs after the result is computed, freeing the pixels on success and failure alike.
			bitmap.recycle();
		}
	}

	/**
	 * Sends the text and the images (as file: uris) through the chooser. The context may be a
	 * receiver's, so the chooser starts in a new task.
	 */
	public static void shareImages(Context context, String text, ArrayList<String> imagePaths) {
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String path : imagePaths) {
			uris.add(Uri.fromFile(new File(path)));
		}
		Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// Fixed as image/jpeg, matching what saveViewToFile writes.
		send.setType("image/jpeg");
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

		Intent chooser = Intent.createChooser(send, MRes.getRString(context, "main_share_title"));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
