package org.welneto.fotoarte;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Main menu: the ear image that is moved, turned and sized with one finger.
public class Selecao extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SingleFingerOrelhaEs reads the ear image from here, so it is copied from the assets first.
		File orelha = new File(Environment.getExternalStorageDirectory(), "/FotoArte/orelhaEs.png");
		if (!orelha.exists()) {
			try (InputStream is = getAssets().open("orelhaEs.png"); OutputStream os = new FileOutputStream(orelha)) {
				Utils.CopyStream(is, os);
			} catch (IOException e) {
				e.printStackTrace();
				orelha.delete(); // a cut-short copy would be kept for good
			}
		}
		setContentView(R.layout.lay_selecao);
	}
}
