/*
 * Covers rating a service area. A user logged in through ApiClient and saved under the "user"
 * preference rates it with scores, text and a photo picked from MediaStore, then reads the comment
 * back through the screens and the API. The other tests check that the rate button opens login
 * without the saved user, that a reused adapter row drops old photos, and that a non-JSON reply
 * leaves the list empty.
 */
package com.liu.point;

import static com.liu.point.PointScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.View;

import com.liu.AppTestSupport;
import com.liu.JavaBean.CommentBean;
import com.liu.JavaBean.ImgObject;
import com.liu.activity.CommentActivity;
import com.liu.activity.CommentMoreActivity;
import com.liu.activity.LoginActivity;
import com.liu.activity.PointInfoActivity;
import com.liu.adapter.CommentAdapter;
import com.liu.app.ApiClient;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceHelper;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.brilaria.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Test
	public void aLoggedInUserRatesCommentsWithAPhotoAndSeesIt() throws Exception {
		nearWuhan();
		// The saved login result is what lets the rate button open CommentActivity instead of
		// login.
		PreferenceHelper.saveObj("user", app(), ApiClient.login(app(), "13800000001", "123456"));
		PointInfoActivity info = details(1);
		info.findViewById(R.id.pingjiaBtn).performClick();
		final CommentActivity comment = follow(info, CommentActivity.class);
		assertEquals("服务区评价", text(comment, R.id.top_title));
		ListView scores = (ListView) comment.findViewById(R.id.score_list);
		assertEquals(4, count(scores));
		View row = scores.getAdapter().getView(1, null, scores);
		((RatingBar) row.findViewById(R.id.rating_bar)).setRating(3.5f);
		// Changing a rating updates its row's label at once, so 3.5 appears with the unit suffix.
		assertEquals("3.5分", ((TextView) row.findViewById(R.id.score_num)).getText().toString());
		// The nanoTime suffix makes the text unique per run, so the readback matches this comment
		// and not one left from an earlier run.
		String words = "厕所干净，热干面好吃 " + System.nanoTime();
		((EditText) comment.findViewById(R.id.edit_comment)).setText(words);

		// a photo from the picker, which lists the device's images
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "road.png");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserting a MediaStore row gives the picker an image to list; the query below reads its
		// DATA column for the file path.
		Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		Cursor c = app().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		c.moveToFirst();
		File photo = new File(c.getString(0));
		c.close();
		// A real 40x30 PNG is written at that path, after creating its folder, so the file the
		// picker lists exists and decodes.
		photo.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		comment.findViewById(R.id.btn_add_img).performClick();
		// The add button starts the picker for a result; the recorded intent is used both to build
		// the picker and to route its result back.
		ShadowActivity.IntentForResult pick = shadowOf(comment).getNextStartedActivityForResult();
		assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
		PhotoSelectorActivity picker = start(PhotoSelectorActivity.class, pick.intent);
		((GridView) picker.findViewById(R.id.gv_photos_ar)).performItemClick(null, 0, 0);
		// Selecting one photo makes the confirm button count 1.
		assertEquals("确定(1)", text(picker, R.id.btn_right_lh));
		picker.findViewById(R.id.btn_right_lh).performClick();
		assertTrue(picker.isFinishing());
		// Delivering the picker's result intent as RESULT_OK is what adds the thumbnail to
		// Img_list.
		shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(1, ((LinearLayout) comment.findViewById(R.id.Img_list)).getChildCount());

		comment.findViewById(R.id.btn_comment_sumbit).performClick();
		// Submission runs in the background; the screen finishing marks the upload as done.
		waitFor(() -> comment.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// the newest comment heads the details' three and the full list, with its photo and scores
		PointInfoActivity again = details(1);
		ListView newest = (ListView) again.findViewById(R.id.pingjia_listview);
		// Row 0 holds the newest comment, so the unique text must be there.
		assertEquals(words, rowText(newest, 0, R.id.tv_user_comment));
		assertEquals("张三", rowText(newest, 0, R.id.tv_user_userName));
		View first = newest.getAdapter().getView(0, null, newest);
		assertEquals(1, ((LinearLayout) first.findViewById(R.id.lin_comment_img)).getChildCount());
		// Reads the stored comment straight from the API, so the score is checked as sent: the 3.5
		// rating is stored as the string "3.5".
		String stored = NetWorkUtil.restDoGet("http://api.example:8080/serc/api/comment/101/1/1/1");
		// The reply body is the failure message, so a failing run shows what the API returned.
		assertTrue(stored, stored.contains(words) && stored.contains("\"score\":\"3.5\""));
	}

	@Test
	public void ratingWithoutLoginOpensLogin() throws Exception {
		nearWuhan();
		// Removing the saved user makes the rate button treat this run as logged out.
		PreferenceHelper.removeShared("user", app());
		PointInfoActivity info = details(1);
		info.findViewById(R.id.pingjiaBtn).performClick();
		Intent login = shadowOf(info).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("com.liu.activity.CommentActivity", login.getStringExtra("whichActivity"));
		// Besides the target screen name, login receives a flag extra of "0".
		assertEquals("0", login.getStringExtra("flag"));
	}

	@Test
	public void aRowReusedForACommentWithoutPhotosShowsNone() {
		CommentBean withPhoto = new CommentBean();
		withPhoto.setUsername("张三");
		ImgObject img = new ImgObject();
		img.setImgurl("http://api.example:8080/serc/api/img/goods201a.png");
		withPhoto.setUrlimglist(Arrays.asList(img));
		CommentBean plain = new CommentBean();
		plain.setUsername("李四");
		// A plain Activity is enough as the adapter's context.
		CommentAdapter adapter = new CommentAdapter(start(Activity.class, null), Arrays.asList(withPhoto, plain));
		View row = adapter.getView(0, null, null);
		LinearLayout photos = (LinearLayout) row.findViewById(R.id.lin_comment_img);
		assertEquals(1, photos.getChildCount());
		// Passing the first row as convertView reuses it for a comment without photos, so the same
		// container object is checked again.
		adapter.getView(1, row, null);
		// A count of 0 shows getView clears thumbnails left in a reused row.
		assertEquals(0, photos.getChildCount());
	}

	@Test
	public void aCommentListAnsweredWithAPageNotJsonIsEmpty() throws Exception {
		nearWuhan();
		// For the try block, requests to paths under /serc/api/comment/ are answered with status
		// 200 and an HTML body instead of JSON.
		try (AutoCloseable c = AppTestSupport.answering("/serc/api/comment/", 200, "<html>")) {
			CommentMoreActivity more = start(CommentMoreActivity.class,
					new Intent().putExtra("objid", "101").putExtra("type", "1"));
			waitFor(() -> more.findViewById(R.id.view_nothing).getVisibility() == View.VISIBLE);
			// The unparsable reply leaves zero rows and shows the nothing view.
			assertEquals(0, rows((ListView) more.findViewById(R.id.lv_listview)));
		}
	}
}
