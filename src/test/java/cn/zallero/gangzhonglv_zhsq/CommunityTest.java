/*
 * Drives the community screens end to end from a logged-in start: the My dynamic menu, the
 * activity list with its album and details, the discussion board with its replies, and picture
 * picking, cropping and gallery editing on the post screen. Each test taps through the app and
 * uses follow to start whichever activity the app asked for next, so screens are reached the way a
 * user reaches them. Camera, album and crop results are fed back through Robolectric's activity
 * shadow, and a registered media store provider records the camera file. A few tests build
 * adapters or screens directly, and one swaps the picker's shared instance to imitate a killed
 * process.
 */
package cn.zallero.gangzhonglv_zhsq;

import static cn.zallero.gangzhonglv_zhsq.MainAndOrderTest.fragment;
import static cn.zallero.gangzhonglv_zhsq.MainAndOrderTest.rows;
import static cn.zallero.gangzhonglv_zhsq.MainAndOrderTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.time.Duration;

import cn.zallero.gangzhonglv_zhsq.model.PhotoBean;
import cn.zallero.gangzhonglv_zhsq.ui.activity.JuniorNormalActivity;
import cn.zallero.gangzhonglv_zhsq.ui.activity.MainActivity;
import cn.zallero.gangzhonglv_zhsq.ui.adapter.SaysAdapter;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragComActionOne;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragMyHome;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragSaysAndReplys;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.CommAction.FragSingleReply;
import cn.zallero.gangzhonglv_zhsq.ui.fragment.Users.FragPersonMyDynamic;
import cn.zallero.sdk.ui.autoscrollviewpager.AutoScrollViewpagerNetImgFragment;
import cn.zallero.sdk.ui.imageWidge.BmpUtils;
import cn.zallero.sdk.ui.imageWidge.FileUtils;
import cn.zallero.sdk.ui.imageWidge.PopupWindows;
import cn.zallero.sdk.ui.imageWidge.TakePickUtils;
import cn.zallero.sdk.ui.imageWidge.TouchImageView;

import com.android.volley.toolbox.NetworkImageView;

/** My dynamic: the community activities with their album and details, the discussion board, and a post with pictures. */
public class CommunityTest extends AppTest {

	@Test
	public void myDynamicOpensTheActivitiesWithAlbumAndDetailsAndTheBoardWithReplies() throws Exception {
		JuniorNormalActivity dynamic = openMyDynamic(startLoggedIn());
		ListView rows = fragment(dynamic, FragPersonMyDynamic.class).mListView;
		assertEquals("[社区活动, 邻里说说]", rows(rows).toString());

		// Row 0 opens the activities list, whose first row shows title, date and the album link.
		JuniorNormalActivity actions = tap(rows, 0);
		assertEquals(dynamic.getString(R.string.communityAction), title(actions));
		ListView list = fragment(actions, FragComActionOne.class).mListView;
		assertEquals(8, rows(list).size());
		assertEquals("周末去海边 2015-04-15 精彩相册", rows(list).get(0));
		// The list's screen stays open after each tap, so positions 1 and 2 of the same list reach
		// the album and the details in turn.
		JuniorNormalActivity album = tap(list, 1);
		assertEquals(dynamic.getString(R.string.actionPhotos), title(album));
		assertEquals(12, ((AdapterView<?>) album.findViewById(R.id.m_gridview)).getCount());
		JuniorNormalActivity details = tap(list, 2);
		assertEquals(dynamic.getString(R.string.latestAction), title(details));
		assertEquals("周末去海边 珠海 100", shown(details, R.id.action_audit_title, R.id.action_audit_addressAction,
				R.id.action_audit_costAction));
		// The details carousel gets the activity's two pictures as full URLs on the photos host,
		// one per uploaded file.
		assertEquals("[http://photos.example:9587/upload/20150415173445216296.JPEG, "
				+ "http://photos.example:9587/upload/20150415173445520299.JPEG]",
				fragment(details, AutoScrollViewpagerNetImgFragment.class).getArguments().getStringArrayList("list").toString());

		// Back on the menu, row 1 opens the board, which must show three posts.
		JuniorNormalActivity board = tap(rows, 1);
		assertEquals(dynamic.getString(R.string.discuss), title(board));
		ListView posts = fragment(board, FragSaysAndReplys.class).mListView;
		assertEquals(3, rows(posts).size());
		// The first post's row is built from the adapter, and its look-all-replies link asks for
		// the replies screen, which lists six replies.
		posts.getAdapter().getView(0, null, posts).findViewById(R.id.tv_look_all_reply).performClick();
		JuniorNormalActivity replies = follow();
		assertEquals(dynamic.getString(R.string.discuss), title(replies));
		assertEquals(6, rows(fragment(replies, FragSingleReply.class).mListView).size());
		// The right title text on the replies screen opens the reply composer, and the composer
		// keeps the says frame hidden.
		replies.findViewById(R.id.view_title_right_tv).performClick();
		JuniorNormalActivity reply = follow();
		assertEquals(dynamic.getString(R.string.reply), title(reply));
		assertEquals(View.GONE, reply.findViewById(R.id.framelayout_says).getVisibility());
	}

	@Test
	public void aPostTakesUpToFivePicturesFromAlbumOrCameraAndTheGalleryRemovesThem() throws Exception {
		JuniorNormalActivity board = tap(fragment(openMyDynamic(startLoggedIn()), FragPersonMyDynamic.class).mListView, 1);
		TextView statement = (TextView) board.findViewById(R.id.view_title_right_tv);
		assertEquals(board.getString(R.string.statement), statement.getText().toString());
		statement.performClick();
		JuniorNormalActivity say = follow();
		assertEquals(board.getString(R.string.want_to_say), title(say));
		AdapterView<?> grid = (AdapterView<?>) say.findViewById(R.id.m_gridview);
		// Registers the provider the camera branch reports its file to; scanned then holds the
		// path the crop must use.
		MediaStoreApp media = Robolectric.setupContentProvider(MediaStoreApp.class, MediaStore.AUTHORITY);
		for (int n = 0; n < 5; n++) {
			// Even rounds use the album and odd rounds the camera, so the five pictures arrive as
			// album, camera, album, camera, album.
			boolean camera = n % 2 == 1;
			// Before round n the grid holds n pictures, so the "+" sits at position n.
			grid.performItemClick(cell(grid, n), n, 0); // the "+"
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(camera ? R.id.popup_pick_camera : R.id.popup_pick_album).performClick();
			IntentForResult pick = shadowOf(say).getNextStartedActivityForResult();
			assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.intent.getAction());
			assertEquals(camera ? PopupWindows.REQUEST_CAMERA : PopupWindows.REQUEST_ALBUM, pick.requestCode);
			Uri picked = Uri.parse("content://media/external/images/media/" + n);
			// The camera returns no data because its photo is already in the file it was given;
			// the album returns the picked Uri.
			shadowOf(say).receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent(null, picked));
			IntentForResult crop = shadowOf(say).getNextStartedActivityForResult();
			assertEquals(TakePickUtils.REQUEST_CROP, crop.requestCode);
			// A camera photo is cropped from the file the media store received, and an album pick
			// from its own Uri.
			assertEquals(camera ? Uri.fromFile(new File(media.scanned)) : picked, crop.intent.getData());
			shadowOf(say).receiveResult(crop.intent, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
			// Each crop adds one picture: after round n there are n + 1 pictures plus the "+", so
			// 2 cells after the first round and 6 after the fifth.
			assertEquals(n + 2, grid.getAdapter().getCount());
		}
		// With five pictures the sixth cell still exists but is hidden, which caps a post at five.
		assertEquals(View.GONE, grid.getAdapter().getView(5, null, grid).getVisibility()); // no "+" after five

		grid.performItemClick(cell(grid, 0), 0, 0);
		JuniorNormalActivity gallery = follow();
		AdapterView<?> pictures = (AdapterView<?>) gallery.findViewById(R.id.view_gallery);
		assertEquals(5, pictures.getCount());
		assertTrue(pictures.getAdapter().getView(0, null, pictures) instanceof TouchImageView);
		// Two deletes take the gallery from 5 to 3. Confirming closes it, and the grid shows three
		// pictures with a visible "+" again at position 3.
		gallery.findViewById(R.id.photo_bt_del).performClick();
		gallery.findViewById(R.id.photo_bt_del).performClick();
		assertEquals(3, pictures.getCount());
		gallery.findViewById(R.id.photo_bt_enter).performClick();
		assertTrue(gallery.isFinishing());
		assertEquals(4, grid.getAdapter().getCount()); // three pictures and the "+" again
		assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).getVisibility());
	}

	/** The phone's media store (another program): it registers the file the camera is to write (targetSdk 19). */
	public static class MediaStoreApp extends ContentProvider {
		/**
		 * Last path passed to call; null until a camera file is reported.
		 */
		String scanned;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Stores the argument, the camera file's path, and answers with a fixed media Uri
			// under EXTRA_STREAM.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/99"));
			return out;
		}

		public boolean onCreate() { return true; }
		/**
		 * No rows are served, so TakePickUtils' path lookup for a content Uri gets no cursor and
		 * keeps the Uri string, as the deletion test expects.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The grid's cell at that position as laid out on screen. */
	private static View cell(AdapterView<?> grid, int position) {
		// Waits for layout to create one child per adapter item, because before that getChildAt
		// can return null or a stale cell.
		waitUntil(() -> grid.getChildCount() == grid.getAdapter().getCount());
		return grid.getChildAt(position);
	}

	private static JuniorNormalActivity openMyDynamic(MainActivity main) {
		main.findViewById(R.id.bottom_home).performClick();
		main.findViewById(R.id.frag_person_myDynamic).performClick();
		return follow();
	}

	/** Taps the row at that list position (headers counted) and follows to the screen it opens. */
	private static JuniorNormalActivity tap(ListView list, int position) {
		// The row view is built fresh from the adapter only to satisfy performItemClick; the
		// listener receives the position and the adapter's id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		return follow();
	}

	@Test
	public void deletingTheNetworkPictureShownFirstKeepsTheLocalOneAndReportsTheRest() throws Exception {
		// Seeded before the post screen opens, so the grid starts with these two network pictures
		// and has the "+" at position 2.
		BmpUtils.setNetPathList(Arrays.asList(new PhotoBean("1", "/upload/20150415173445216296.JPEG"),
				new PhotoBean("2", "/upload/20150415173445520299.JPEG"))); // the post's pictures on the server
		JuniorNormalActivity board = tap(fragment(openMyDynamic(startLoggedIn()), FragPersonMyDynamic.class).mListView, 1);
		board.findViewById(R.id.view_title_right_tv).performClick();
		JuniorNormalActivity say = follow();
		AdapterView<?> grid = (AdapterView<?>) say.findViewById(R.id.m_gridview);
		grid.performItemClick(cell(grid, 2), 2, 0); // the "+"
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_pick_album).performClick();
		// The first result answers the album pick, and the second answers the crop with a small
		// bitmap.
		shadowOf(say).receiveResult(shadowOf(say).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent(null, Uri.parse("content://media/external/images/media/1")));
		shadowOf(say).receiveResult(shadowOf(say).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));

		grid.performItemClick(cell(grid, 0), 0, 0);
		JuniorNormalActivity gallery = follow();
		// Network pictures are shown first, so deleting position 0 removes picture "1" and keeps
		// picture "2" and the local one.
		gallery.findViewById(R.id.photo_bt_del).performClick(); // the first shown: a network picture
		gallery.findViewById(R.id.photo_bt_enter).performClick();
		// Only the local album Uri stays in the path list, and the remaining network picture is
		// reported by its file name alone, without the upload folder.
		assertEquals("[content://media/external/images/media/1]", BmpUtils.getPathList().toString());
		assertEquals("20150415173445520299.JPEG", BmpUtils.getPicsPath());
	}

	@Test
	public void aPhotoTakenWhileTheAppWasKilledIsCroppedWhenTheCameraReturns() throws Exception {
		JuniorNormalActivity board = tap(fragment(openMyDynamic(startLoggedIn()), FragPersonMyDynamic.class).mListView, 1);
		board.findViewById(R.id.view_title_right_tv).performClick();
		JuniorNormalActivity say = follow();
		AdapterView<?> grid = (AdapterView<?>) say.findViewById(R.id.m_gridview);
		MediaStoreApp media = Robolectric.setupContentProvider(MediaStoreApp.class, MediaStore.AUTHORITY);
		grid.performItemClick(cell(grid, 0), 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.popup_pick_camera).performClick();
		IntentForResult camera = shadowOf(say).getNextStartedActivityForResult();
		// A new instance has no camera file in memory, so startCropImage must fall back to the
		// path saved in settings.
		Field picker = TakePickUtils.class.getDeclaredField("mInstance"); // the process killed while the camera is in front
		picker.setAccessible(true);
		picker.set(null, new TakePickUtils());
		shadowOf(say).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The crop still targets the file reported to the media store, now read back from
		// settings.
		assertEquals(Uri.fromFile(new File(media.scanned)), shadowOf(say).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void thePictureFolderIsDeletedWithTheFoldersInIt() {
		// The parent of a created camera file is the picture folder, and a nested album folder is
		// added to show that deletion recurses.
		File dir = FileUtils.getFileUtils(RuntimeEnvironment.getApplication()).createFile("camera_1").getParentFile();
		assertTrue(new File(dir, "album").mkdirs());
		FileUtils.deleteDir();
		assertFalse(dir.exists());
	}

	@Test
	public void boardPhotosAreAskedUnderTheUploadFolderOnce() throws Exception {
		JuniorNormalActivity board = tap(fragment(openMyDynamic(startLoggedIn()), FragPersonMyDynamic.class).mListView, 1);
		ListView posts = fragment(board, FragSaysAndReplys.class).mListView;
		// Builds the first post's row and its photo grid directly; the first photo's URL must
		// carry a single upload segment on the images host.
		GridView photos = (GridView) posts.getAdapter().getView(0, null, posts).findViewById(R.id.says_gview);
		assertEquals("http://images.example:9587/upload/20150515105813650705.JPEG",
				((NetworkImageView) photos.getAdapter().getView(0, null, photos)).getImageURL());
	}

	/** Nothing opens the expandable board (SaysAdapter) yet: its second post, with two replies, expanded. */
	@Test
	public void anExpandedPostListsEachReplyOnce() {
		SaysAdapter says = new SaysAdapter(RuntimeEnvironment.getApplication());
		int replies = 0;
		// Sums reply rows over every child of group 1, marking only the final child as last, and
		// expects exactly two.
		for (int c = 0; c < says.getChildrenCount(1); c++) {
			View child = says.getChildView(1, c, c == says.getChildrenCount(1) - 1, null, null);
			replies += ((ListView) child.findViewById(R.id.commaction_ListView)).getAdapter().getCount();
		}
		assertEquals(2, replies);
	}

	/** Nothing opens the home board (FragMyHome) yet: shown in place of the main screen's pages. */
	@Test
	public void myHomeKeepsOneCarouselAndItsActivitiesHeaderIsNoActivity() throws Exception {
		MainActivity main = startLoggedIn();
		FragMyHome home = new FragMyHome();
		main.getSupportFragmentManager().beginTransaction().replace(R.id.reg_login_pwd_lyt, home).commit();
		waitUntil(() -> home.mListView != null && home.mListView.findViewById(R.id.commaction_ListView) != null);
		// a refresh binds the carousel row again
		((BaseAdapter) home.mListView.getAdapter()).notifyDataSetChanged();
		// Waits for the relayout, so the rebinding has run before fragments are counted.
		waitUntil(() -> !home.mListView.isLayoutRequested());
		int carousels = 0;
		// Counts child fragments still added; a rebind that added a second carousel would make
		// this 2.
		for (Fragment f : home.getChildFragmentManager().getFragments()) {
			carousels += f != null && f.isAdded() ? 1 : 0;
		}
		assertEquals(1, carousels);
		assertEquals("http://media.example:9587/upload/201500040018295077888.jpg", fragment(main,
				AutoScrollViewpagerNetImgFragment.class).getArguments().getStringArrayList("list").get(0));

		// a finger taps the latest activities' header beside 查看全部活动
		ListView actions = (ListView) home.mListView.findViewById(R.id.commaction_ListView);
		long t = SystemClock.uptimeMillis();
		actions.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		actions.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// Idles one second so any delayed click handling gets to run; no activity start may
		// follow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void thePostScreenRebuiltAfterARotationHoldsOnePictureWidget() throws Exception {
		JuniorNormalActivity board = tap(fragment(openMyDynamic(startLoggedIn()), FragPersonMyDynamic.class).mListView, 1);
		board.findViewById(R.id.view_title_right_tv).performClick();
		JuniorNormalActivity say = follow();
		Bundle state = new Bundle();
		// Saves state through the activity's own Instrumentation, as a rotation would, then builds
		// a new activity from the same intent and that state.
		ReflectionHelpers.<Instrumentation>getField(say, "mInstrumentation").callActivityOnSaveInstanceState(say, state);
		JuniorNormalActivity again = Robolectric.buildActivity(JuniorNormalActivity.class, say.getIntent()).setup(state).get();
		// The rebuilt post screen must hold exactly one child in the picture widget container.
		assertEquals(1, ((ViewGroup) again.findViewById(R.id.frag_says_img_widget)).getChildCount());
	}
}
