/*
 * These Robolectric tests run Splash through to Selecao and check several things: the folder
 * tidy-up, the ad dialog, the fallbacks for missing Play services, the ear's layout, both touch
 * listeners and Utils.CopyStream. Play services, the network and the resolving of activities are
 * faked with shadows. The ad SDK stub posts its results to the main looper, so tests idle that
 * looper before checking what Splash did next.
 */
package org.welneto.fotoarte;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FotoArteTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final File fotoArte = new File(Environment.getExternalStorageDirectory(), "FotoArte");

	/**
	 * The stubbed availability check only looks up this package name, so a bare PackageInfo makes
	 * Play services count as present. Tests that skip this call take the missing-services path.
	 */
	private void installPlayServices() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
	}

	// Starts Splash as the launcher does and runs it to its next activity.
	private Splash runSplash() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Idling 500 ms runs Splash's delayed work along with the ad callbacks the stub posts, so
		// the next activity has been started by the time this returns.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		return splash;
	}

	/**
	 * The started Intent is returned so that openMenu can build Selecao from it. The check fails
	 * if Splash started another activity or did not finish.
	 */
	private static Intent assertStartsMenu(Splash splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Selecao.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		return next;
	}

	@Test
	public void splashTidiesFolderShowsAdThenOpensMenu() throws Exception {
		installPlayServices();
		new File(fotoArte, "Ads").mkdirs();
		new File(fotoArte, "Ads/old.png").createNewFile();
		new File(fotoArte, "rand").mkdirs();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Setup alone empties Ads while keeping the folder, and deletes the rand folder entirely,
		// before the looper is idled.
		assertEquals(0, new File(fotoArte, "Ads").list().length);
		assertFalse(new File(fotoArte, "rand").exists());

		assertNull(ShadowDialog.getLatestDialog()); // not before 500 ms
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the ad loads, is shown and closes
		// The dialog stays the latest one even after it closes, so its title and message can still
		// be read once it is dismissed.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.bemvindo), shadowOf(dialog).getTitle());
		assertEquals(app.getString(R.string.patrocinio), shadowOf(dialog).getMessage());
		assertStartsMenu(splash);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void offlineAdFailsAndMenuOpens() {
		installPlayServices();
		// With no active network the stub's load fails, yet the menu still opens and the dialog is
		// dismissed.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertStartsMenu(runSplash());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void missingPlayServicesOpensMarket() {
		Splash splash = runSplash();
		assertTrue(ShadowToast.showedToast("Please Update Your Google Play Services..."));
		Intent market = shadowOf(splash).getNextStartedActivity();
		// The action and the data are joined into one string so that a single assertion shows both
		// when it fails.
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.google.android.gms", market.getAction() + " " + market.getData());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void missingPlayServicesWithoutMarketOpensMenu() {
		// This setting makes starting an activity with no handler fail. The market Intent
		// therefore cannot open, and Splash falls back to the menu with an error toast.
		shadowOf(app).checkActivities(true);
		assertStartsMenu(runSplash());
		assertEquals("Update Error...", ShadowToast.getTextOfLatestToast());
	}

	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// Only a down and a move are sent, with no up, because both listeners act on the move. The
		// expected results treat the given points as the raw positions the listeners read.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
	}

	// Where a view is placed: left and top margins, width, height.
	private static int[] box(View view) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		return new int[] { lp.leftMargin, lp.topMargin, lp.width, lp.height };
	}

	// Opens Selecao as Splash does.
	private Selecao openMenu() {
		installPlayServices();
		return Robolectric.buildActivity(Selecao.class, assertStartsMenu(runSplash())).setup().get();
	}

	@Test
	public void menuCopiesEarAndCentresIt() throws Exception {
		Selecao menu = openMenu();
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/orelhaEs.png")),
				Files.readAllBytes(new File(fotoArte, "orelhaEs.png").toPath()));
		View image = menu.findViewById(R.id.vieworelhaEs), push = menu.findViewById(R.id.push_vieworelhaes);
		View parent = (View) image.getParent();
		// The image is 200 pixels square and centred in its parent. The 50-pixel handle is centred
		// on the image's lower-right corner, so it spans from left + 175 to left + 225.
		int left = parent.getWidth() / 2 - 100, top = parent.getHeight() / 2 - 100;
		assertArrayEquals(new int[] { left, top, left + 200, top + 200 },
				new int[] { image.getLeft(), image.getTop(), image.getRight(), image.getBottom() });
		assertArrayEquals(new int[] { left + 175, top + 175, left + 225, top + 225 },
				new int[] { push.getLeft(), push.getTop(), push.getRight(), push.getBottom() });
	}

	@Test
	public void dragMovesEarAndHandle() {
		Selecao menu = openMenu();
		View image = menu.findViewById(R.id.vieworelhaEs), push = menu.findViewById(R.id.push_vieworelhaes);
		int[] image0 = box(image), push0 = box(push);
		drag(image, 10, 10, 40, 60);
		// The finger moves 40 − 10 = 30 and 60 − 10 = 50, and both views shift by exactly that
		// without changing size.
		assertArrayEquals(new int[] { image0[0] + 30, image0[1] + 50, 200, 200 }, box(image));
		assertArrayEquals(new int[] { push0[0] + 30, push0[1] + 50, 50, 50 }, box(push));
	}

	@Test
	public void handleTurnsAndSizesEar() {
		Selecao menu = openMenu();
		View image = menu.findViewById(R.id.vieworelhaEs), push = menu.findViewById(R.id.push_vieworelhaes);
		int x = box(image)[0] + 100, y = box(image)[1] + 100;
		// The handle goes from (100, 100) off the centre to (0, 200): 45 degrees on, sqrt(2) times as far.
		drag(push, 300, 300, 200, 400);
		assertEquals(45, image.getRotation(), 0.01);
		// 200 × √2 = 282.8 truncates to 282, and half of that, 141, is taken off the centre.
		assertArrayEquals(new int[] { x - 141, y - 141, 282, 282 }, box(image));
		// The handle's centre lands at (x, y + 200), and half of its 50-pixel size gives x − 25
		// and y + 175.
		assertArrayEquals(new int[] { x - 25, y + 175, 50, 50 }, box(push));
	}

	@Test
	public void copyStreamCopiesPastItsBuffer() throws Exception {
		byte[] data = new byte[10000];
		// A fixed seed gives the same 10000 bytes on every run, and the copy must match them byte
		// for byte.
		new java.util.Random(1).nextBytes(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Utils.CopyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
		// A read error partway through reaches the caller.
		InputStream broken = new InputStream() {
			public int read() throws IOException {
				throw new IOException();
			}
		};
		// The sequence yields all the good bytes first and then the broken stream throws, so the
		// error comes partway through a copy that has already written data.
		assertThrows(IOException.class, () -> Utils.CopyStream(new SequenceInputStream(new ByteArrayInputStream(data), broken), out));
	}
}
